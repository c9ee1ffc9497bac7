package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

/**
 * Presenter of the server choice, holding the family and account data it is provided with.
 */
public class SelectServerPresenter extends IBasePresenter<IBaseMvpView> {

    public BLFamilyDataManager mFamilyDataManager;

    public BLAccountService mAccountService;

    public SelectServerPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountService) {
        mFamilyDataManager = familyDataManager;
        mAccountService = accountService;
    }
}
