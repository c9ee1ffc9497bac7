package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * View of the group member list: the rows to show, the new group's device id and the saved
 * members of an existing group.
 */
public interface IGroupDevListSelectMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void updateView(List<DeviceGroupSelectData> list);

    void onVirtulDid(BLDNADevice dnaDevice, BLProductInfo productInfo);

    void onUpdateEndpointSuc();
}
