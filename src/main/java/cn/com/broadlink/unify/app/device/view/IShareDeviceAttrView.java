package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View of the property page of a device shared with the user: its owner and giving it back.
 */
public interface IShareDeviceAttrView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void loadUserInfoComplete(BLGetUserInfoResult.UserInfo userInfo);

    void onDeleteEndpointResult(BaseResult result);
}
