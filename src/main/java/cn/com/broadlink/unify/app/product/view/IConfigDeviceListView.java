package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

import java.util.List;

/**
 * The list of devices found by a network configuration.
 */
public interface IConfigDeviceListView extends IProgressDialogMvpView {

    void updateList(List<ConfigDeviceListAdapter.Item> list);

    /** The cloud does not know the device's product (or it is not released). */
    void onProductInfoNotExist();

    /** The product detail could not be fetched; the user may retry for this device. */
    void onProductInfoTimeout(BLDNADevice device);

    void onFail();

    /** The smart configuration has ended. */
    void configFinish();
}
