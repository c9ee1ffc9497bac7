package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

/**
 * The home screen as HomePagePresenter drives it: families and their data, the tab menu, network
 * state, the user's private settings and the prompts it shows.
 */
public interface IHomePageMvpView extends IBaseMvpView {

    Context getContext();

    Context getActivity();

    BLProgressDialog progressDialog();

    BLProgressDialog loadFamilyDataProgressDialog();

    void onFamilyListLoadComplete();

    void toCreateFamilyActivity();

    /** switchFrom: the switch comes from a push message for another family. */
    void onFamilySwitch(BLFamilyInfo familyInfo, boolean switchFrom);

    void onFamilyDataLoadComplete(String familyId, boolean resultFlag);

    void initMenu(List<MenuInfo> menulist, boolean isShowHomePage);

    void networkStatusChange(boolean isOnline);

    void updateUserPrivateData(String data);

    void accessibilityPermission(boolean isEnable);

    void bind3rdAccount(List<BLBindInfoResult.BindInfo> bindInfoList);
}
