package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View of a page that changes an attribute of a device.
 */
public interface IDeviceInfoModifyMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onModifySuccess();
}
