/*
 * Lets the user pick the appliance on one load of a device and writes that choice to the device.
 * The appliance picker comes from the parent page. onCreate attaches this page to the inherited
 * mDeviceInfoModifyPresenter and then looks up the endpoint. A save hands the choice to the
 * presenter, and the presenter calls onModifySuccess when the write succeeds. onDestroy detaches
 * the view, so the attach and detach are paired.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoModifyMvpView;
import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSetActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * /device/vGroupSet: names the appliance on one load ("group", its index) of a device ("did"),
 * the appliance naming page of device set-up, saving to the device instead of handing the name
 * back.
 */
@Route(path = "/device/vGroupSet")
public class DeviceGroupSetActivity extends DeviceApplianceSetActivity implements IDeviceInfoModifyMvpView {

    public BLEndpointInfo mBLEndpointInfo;
    public int            mGroupIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceInfoModifyPresenter.attachView(this);
        // If no endpoint matches the id, this stays null and saves do nothing.
        mBLEndpointInfo = mDeviceInfoModifyPresenter.endpointInfo(getIntent().getStringExtra("did"));
        // If the extra is missing, the load index defaults to 0.
        mGroupIndex = getIntent().getIntExtra("group", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceInfoModifyPresenter.detachView();
    }

    @Override
    public void saveSelectApplicance(BLProductProfileInfo.GroupInfo groupInfo, BLDevApplianceInfo applianceInfo) {
        if (mBLEndpointInfo != null) {
            // The page stays open until the presenter reports success through onModifySuccess.
            mDeviceInfoModifyPresenter.modifyAppliance(mBLEndpointInfo, mGroupIndex, applianceInfo);
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onModifySuccess() {
        back();
    }
}
