package cn.com.broadlink.unify.app.main.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;

/**
 * The launch screen as its presenter drives it: the ad with its skip countdown and the screens
 * the launch leads to.
 */
public interface ILoadingMvpView extends IBaseMvpView {

    Context getContext();

    void showPricyDialog();

    void showOperationAd(AppLaunchInfo info);

    void refreshSkipView(int delayTime);

    void toRestartActivity();

    void toGuideActivity();

    void toAppServerSelectActivity();

    void toAppActivateActivity();

    void toAppResDownloadActivity(String language);

    void toHomeActivity();

    void toAccountLoginActivity();
}
