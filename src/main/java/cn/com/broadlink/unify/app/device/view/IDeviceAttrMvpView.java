/*
 * Declares view callbacks for deleting an endpoint, finishing a lock change, a successful icon
 * change, and supplying a progress dialog.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceAttrMvpView extends IBaseMvpView{

    void onDeleteEndpointResult(BaseResult result);

    void onLockCompeted(boolean isLock);

    void onModifyIconSuccess();

    BLProgressDialog progressDialog();
}
