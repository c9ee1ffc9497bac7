/*
 * Logs the user out. loginOut shows the view's progress dialog if a view is attached and clears
 * the cached endpoint power and online statuses. When push is enabled and the push manager has a
 * non-null init header map, it first unregisters push. Whatever the push outcome, the private
 * onComplete then wipes the local family, endpoint and IR-device tables, signs out through
 * BLAccountService, calls the listener and closes the dialog.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.ircode.BLAndroidIRDeviceManager;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;

public class AccountLogoutPresenter extends IBasePresenter<IProgressDialogMvpView> {


    public BLFamilyDataManager mFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManger;
    public BLAccountService mIAccountService;
    /**
     * Created here rather than injected, and used only to clear IR device records.
     */
    public BLAndroidIRDeviceManager mIrDeviceAccesser;

    public AccountLogoutPresenter(BLAccountService accountService, BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManger) {
        this.mFamilyDataManager = familyDataManager;
        this.mEndpointDataManger = endpointDataManger;
        this.mIAccountService = accountService;
        mIrDeviceAccesser = new BLAndroidIRDeviceManager();
    }

    /**
     * Local data is deleted before the account service signs out, and the listener is told before
     * the dialog closes. listener is dereferenced without a check, so callers must pass one.
     */
    private void onComplete(LogoutListener listener, BLProgressDialog progressDialog) {
        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
        mEndpointDataManger.deleteAllDBEndpoints();
        mIrDeviceAccesser.getIrDBHelper().deleteAllFamilyIrDevice();
        mIAccountService.loginOut();
        listener.finish();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void loginOut(final LogoutListener listener) {

        // Null when no view is attached, and in that case logout still runs, just without a
        // dialog.
        final BLProgressDialog progressDialog = (isViewAttached()) ? getMvpView().progressDialog() : null;

        if (progressDialog != null) {
            progressDialog.show();
        }

        EndpointPwrStatusQueryHelper.getInstance().clearStatusCache();
        BLEndpointOnlineStatusHelper.getInstance().clearStatusCache();

        PushManager pushManager = PushManager.getInstance();
        if (AppFunctionConfigs.push.isEnable() && pushManager != null && pushManager.getInitHeaderMap() != null) {
            pushManager.destroy(new Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // succeed() only decides whether to log. Cleanup runs either way, as it also
                    // does in onFail and onException, so a push failure does not stop the local
                    // logout.
                    if (response.succeed()) {
                        BLLogUtils.d("push logout success");
                    }
                    AccountLogoutPresenter.this.onComplete(listener, progressDialog);
                }

                @Override
                public void onFail(BaseResponse response) {
                    AccountLogoutPresenter.this.onComplete(listener, progressDialog);
                }

                @Override
                public void onException(String msg) {
                    AccountLogoutPresenter.this.onComplete(listener, progressDialog);
                }
            });
        } else {
            // With no push to unregister, cleanup runs at once on the calling thread.
            onComplete(listener, progressDialog);
        }
    }

    public interface LogoutListener {
        void finish();
    }

}
