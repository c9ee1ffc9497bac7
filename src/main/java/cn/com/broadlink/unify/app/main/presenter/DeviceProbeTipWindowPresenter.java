/*
 * Tells the home screen about newly discovered devices through a dialog. The screen switches
 * discovery between a periodic and a sleeping rate, and registers this presenter with the probe
 * container, which then calls onProbed; removeProbeDeviceListener undoes the registration.
 * onProbed shows a dialog only when the container's current list holds an id not yet recorded in
 * mOfferedIds. It records every listed id, then gives the same list to both buttons: ignoring
 * passes each id to the container, and adding opens the add-list route.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.content.Context;
import android.os.Parcelable;
import android.widget.Button;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells a family admin on the home screen about devices found nearby that are not added yet: a
 * dialog offers to add them (the found-devices list) or to ignore them. Each found device is
 * offered once while the app runs.
 */
public class DeviceProbeTipWindowPresenter extends IBasePresenter<IDeviceProbeView> implements ProbeDeviceContainer.ProbeDeviceListener {

    /**
     * Ids already put in a dialog; kept for this presenter's lifetime and never cleared here, and
     * may hold the same id more than once.
     */
    public List<String> mOfferedIds = new ArrayList<>();

    /**
     * The last dialog shown, kept only so that a second probe does not stack another dialog over
     * it.
     */
    public BLAlertDialog mTipDialog;

    public DeviceProbeTipWindowPresenter() {
    }

    /** Devices are looked for regularly while the home screen lives. */
    public void startDeviceProbeService(Context context) {
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
    }

    public void stopDeviceProbeService(Context context) {
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    public void registerProbeDeviceListener() {
        ProbeDeviceContainer.getInstance().registerProbeDeviceListener(this);
    }

    public void removeProbeDeviceListener() {
        ProbeDeviceContainer.getInstance().unregisterProbeDeviceListener(this);
    }

    @Override
    public void onProbed() {
        // Results arriving while any check fails are dropped without recording their ids, so a
        // later probe can still offer them.
        if (!isViewAttached() || !getMvpView().shouldShowDialog() || !BLUserPermissions.isAdmin()
                || (mTipDialog != null && mTipDialog.isShowing())) {
            return;
        }
        // Taken once and captured by both button listeners, so the buttons act on the devices as
        // they stood when the dialog opened.
        final ArrayList<Parcelable> devices = ProbeDeviceContainer.getInstance().deviceList(true);
        boolean hasNew = false;
        // Example: mOfferedIds holds a and b and the probe lists a, b and c; c is unseen, so the
        // dialog shows and offers all three.
        for (Parcelable device : devices) {
            if (!mOfferedIds.contains(ProbeDeviceContainer.deviceId(device))) {
                hasNew = true;
            }
        }
        if (!hasNew) {
            return;
        }
        // Recorded before the dialog shows, so dismissing it without a choice still keeps the same
        // devices from being offered again.
        for (Parcelable device : devices) {
            mOfferedIds.add(ProbeDeviceContainer.deviceId(device));
        }
        mTipDialog = BLAlertDialog.Builder(getMvpView().getActivity())
                .setMessage(BLMultiResourceFactory.text(R.string.common_main_add_device_select_or_ignored))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_main_add_device_ignored), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        for (Parcelable device : devices) {
                            ProbeDeviceContainer.getInstance().addIgnoreDid(ProbeDeviceContainer.deviceId(device));
                        }
                    }
                })
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_add_device), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // The whole captured list goes to the add-list route under "deviceList",
                        // with "type" set to 0.
                        ARouter.getInstance().build("/product/addlist")
                                .withParcelableArrayList("deviceList", devices)
                                .withInt("type", 0)
                                .navigation();
                    }
                });
        mTipDialog.show();
    }
}
