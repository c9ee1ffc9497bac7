/*
 * Builds the list of devices shown while configuring devices by pairing each known device with
 * product info. mDeviceList collects devices from the caller, from smart-config probing and from
 * the SDK's local device list. dealData turns that list into adapter items and pushes them to the
 * view. initData seeds the list and can start smart config, registerProbe refreshes it every five
 * seconds until unregisterProbe, and getProductInfo fetches a missing product and rebuilds the
 * list once it is cached.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IConfigDeviceListView;
import cn.com.broadlink.unify.app.product.view.adapter.ConfigDeviceListAdapter;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ConfigDeviceListPresenter extends IBasePresenter<IConfigDeviceListView> {

    /**
     * Working set of devices. dealData only adds to it, deduplicating by did; only initData and
     * the probe callback replace its contents.
     */
    public List<BLDNADevice> mDeviceList = new ArrayList<>();
    /**
     * Set by registerProbe and cleared by unregisterProbe; a non-null timer stops registerProbe
     * from scheduling a second one.
     */
    public Timer             mTimer;
    public TimerTask         mTimerTask;

    /**
     * Rebuilds the item list and sends it to the view if one is attached. Example: with
     * mDeviceList = [A] and a local list of [A, B (locked), C], the list becomes [A, C]. A gets an
     * item if its pid is in the product cache, C only if its pid is cached or listed as supported,
     * and any other device is left out of the items.
     */
    private void dealData() {
        List<ConfigDeviceListAdapter.Item> items = new ArrayList<>();
        List<String> pIDList = new ArrayList<>();
        List<BLProductInfo> list = ProductDataCacheProvider.getInstance().productList();
        List<BLDNADevice> allList = BLEndpointSDKHelper.localDeviceList();
        for (BLDNADevice blDNADevice : allList) {
            // Locked local devices are never added, but devices already in mDeviceList stay there
            // even if they are locked.
            if (blDNADevice.isLock()) {
                continue;
            }

            boolean in = false;
            for (BLDNADevice device : mDeviceList) {
                if (blDNADevice.getDid().equals(device.getDid())) {
                    in = true;
                    break;
                }
            }
            if (!in) {
                mDeviceList.add(blDNADevice);
            }
        }

        // The first cached product with a matching pid wins, so each device yields at most one
        // item.
        for (BLDNADevice device : mDeviceList) {
            boolean in = false;
            for (BLProductInfo product : list) {
                if (product.getPid().equals(device.getPid())) {
                    ConfigDeviceListAdapter.Item item = new ConfigDeviceListAdapter.Item();
                    item.setDevice(device);
                    item.setProduct(product);
                    items.add(item);

                    in = true;
                    break;
                }
            }
            // A supported pid with no cached product gets a placeholder product: a name from one
            // of two string resources chosen by the neutral setting, the device's MAC as the
            // model, an empty profile and a fixed protocol string.
            if (!in  && AppFunctionConfigs.more.getSupportDevice().contains(device.getPid())) {
                ConfigDeviceListAdapter.Item item = new ConfigDeviceListAdapter.Item();
                item.setDevice(device);
                BLProductInfo productInfo = new BLProductInfo();
                if (APPSettingConfig.info().getNeutral().equals("1")) {
                    productInfo.setName(BLMultiResourceFactory.text(R.string.common_device_name_default));
                } else {
                    productInfo.setName(BLMultiResourceFactory.text(R.string.common_device_name_netural));
                }
                productInfo.setPid(device.getPid());
                productInfo.setModel(device.getMac());
                productInfo.setProfile("");
                productInfo.setProtocol("109.1.68");
                item.setProduct(productInfo);

                items.add(item);
            }
        }

        if (isViewAttached()) {
            getMvpView().updateList(items);
        }
    }

    /**
     * Removes the probe listener before stopping, so stopping does not trigger another onProbed or
     * onFinish callback.
     */
    public void cancelSmartConfig() {
        SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
        SmartConfigDeviceContainer.instance().stopConfig();
    }

    /**
     * Fetches product detail for the device's pid on an IO thread and handles the result on the
     * main thread. Success caches the product and rebuilds the list. The listed error codes report
     * a missing product, and any other outcome reports a timeout for the device when showDialog is
     * true, or a plain failure otherwise.
     */
    public void getProductInfo(final BLDNADevice device, final boolean showDialog) {
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(device.getPid());
        IProductService.Creater.newService().productDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductInfoResult>() {

                    public BLProgressDialog mProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            // The dialog is kept in the observer so onComplete can dismiss it; if
                            // no view was attached it stays null and nothing is dismissed.
                            mProgressDialog = getMvpView().progressDialog();
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ProductInfoResult result) {
                        if (result != null) {
                            if (result.isSuccess()) {
                                ProductDataCacheProvider.getInstance()
                                        .cacheProductInfo(result.getProductinfo());
                                // The product is cached before dealData runs, so the device can
                                // now be matched by pid and shown with its real product.
                                dealData();
                                return;
                            } else if (result.getError() == -14044
                                    || result.getError() == -14045
                                    || result.getError() == -14054
                                    || result.getError() == -14061) {
                                if (isViewAttached()) {
                                    getMvpView().onProductInfoNotExist();
                                }
                                return;
                            }
                        }
                        // Reached for a null result or for a failure code outside the listed ones.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (showDialog) {
                            getMvpView().onProductInfoTimeout(device);
                        } else {
                            getMvpView().onFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (showDialog) {
                                getMvpView().onProductInfoTimeout(device);
                            } else {
                                getMvpView().onFail();
                            }
                        }
                        // RxJava does not call onComplete after onError, so it is called here to
                        // dismiss the progress dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                        }
                    }

                });
    }

    /**
     * Replaces the working list with the given devices and shows them at once. When
     * startSmartConfig is true, wifiInfo must be non-null, since its SSID and password start the
     * configuration.
     */
    public void initData(List<BLDNADevice> deviceList, final BLWifiInfo wifiInfo,
            int passwordType, boolean startSmartConfig) {
        mDeviceList.clear();
        mDeviceList.addAll(deviceList);
        dealData();
        if (startSmartConfig) {
            SmartConfigDeviceContainer.instance()
                    .startConfig(wifiInfo.getSsid(), wifiInfo.getPassword(), passwordType, false);
            SmartConfigDeviceContainer.instance()
                    .registerProbeDeviceListener(new SmartConfigDeviceContainer.ProbeDeviceListener() {
                        @Override
                        public void onProbed() {
                            if (isViewAttached()) {
                                // Each probe replaces the whole working list with the container's
                                // devices rather than merging into it; the next dealData then adds
                                // local devices back in.
                                mDeviceList.clear();
                                mDeviceList.addAll(
                                        SmartConfigDeviceContainer.instance().getDeviceList());
                                dealData();
                            }

                        }

                        @Override
                        public void onFinish() {
                            if (isViewAttached()) {
                                getMvpView().configFinish();
                            }
                        }
                    });
        }
    }

    /**
     * The task runs on the timer thread but hops to the activity's UI thread, so dealData and
     * mDeviceList are only touched there. Calling it again while a timer exists does nothing.
     */
    public void registerProbe(final Activity activity) {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dealData();
                        }
                    });
                }
            };
            // Delay 0 and period 5000 ms: the first refresh happens immediately, then every five
            // seconds.
            mTimer.schedule(mTimerTask, 0, 5000);
        }
    }

    /**
     * Cancelling and nulling both fields lets a later registerProbe create a fresh timer.
     */
    public void unregisterProbe() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
}
