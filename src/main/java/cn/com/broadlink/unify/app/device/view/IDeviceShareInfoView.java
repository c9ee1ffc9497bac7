package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View of the page that accepts devices shared by QR code.
 */
public interface IDeviceShareInfoView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);

    void addDeviceSuccess();
}
