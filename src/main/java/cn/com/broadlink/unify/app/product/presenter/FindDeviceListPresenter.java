/*
 * Feeds a device-picking list from ProbeDeviceContainer and sends the device the user picks to the
 * matching add screen. registerProbeDeviceListener switches DeviceDiscoveryService to periodic
 * discovery and removeProbeDeviceListener puts it back to sleep, so the two are meant to be called
 * in pairs. Each probe pushes the current list to the view and fetches any uncached products in
 * the background. registerEndpointStatus and unregisterEndpointStatus pair up the same way around
 * mWatchedGateways, the gateways whose online changes make the view refresh. toAddDevice resolves
 * a device's product through withProduct, from ProductDataCacheProvider or the cloud, before it
 * calls the view.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.net.wifi.ScanResult;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.app.product.view.IFindDeviceListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found nearby (from ProbeDeviceContainer, fed by DeviceDiscoveryService) and the next
 * step for the one picked: its product is looked up first (from the cache, else the cloud), then
 * the screen for its kind of device opens.
 */
public class FindDeviceListPresenter extends IBasePresenter<IFindDeviceListMvpView> {

    /**
     * This is the source of the family's cached endpoints, used to find gateways and to check a
     * Fastcon device's parent.
     */
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * It is set by registerProbeDeviceListener and read on every probe, so later probes keep the
     * same filtering.
     */
    public boolean mWithoutIgnored;

    /**
     * Holds the ids registered with BLEndpointOnlineStatusHelper, so unregisterEndpointStatus can
     * remove exactly those listeners. It is cleared after unregistering.
     */
    public List<String> mWatchedGateways = new ArrayList<>();

    public ProbeDeviceContainer.ProbeDeviceListener mProbeDeviceListener = new ProbeDeviceContainer.ProbeDeviceListener() {
        @Override
        public void onProbed() {
            if (isViewAttached()) {
                // The list is handed to the view before the product lookups start, so devices
                // whose product is not cached yet still show at once.
                ArrayList<Parcelable> list = ProbeDeviceContainer.getInstance().deviceList(mWithoutIgnored);
                getMvpView().notifyProductDataChanged(list);
                loadMissingProducts(list);
            }
        }
    };

    public IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener mStatusListener = new IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener() {
        @Override
        public void onStatusChange(String did, int status) {
            // A gateway coming or going decides whether its Fastcon devices can be picked.
            if (isViewAttached()) {
                // Passes null instead of a new list, just as loadMissingProducts does after
                // caching a product.
                getMvpView().notifyProductDataChanged(null);
            }
        }
    };

    public FindDeviceListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public void addIgnoreDid(String did) {
        ProbeDeviceContainer.getInstance().addIgnoreDid(did);
    }

    /** Listens to the devices found, the ignored ones left out when asked; discovery runs meanwhile. */
    public void registerProbeDeviceListener(boolean withoutIgnored) {
        mWithoutIgnored = withoutIgnored;
        ProbeDeviceContainer.getInstance().registerProbeDeviceListener(mProbeDeviceListener);
        // Discovery runs periodically only while a listener is registered;
        // removeProbeDeviceListener sets it back to SLEEP.
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
    }

    public void removeProbeDeviceListener() {
        ProbeDeviceContainer.getInstance().unregisterProbeDeviceListener(mProbeDeviceListener);
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    /** Watches the family's gateways. */
    public void registerEndpointStatus() {
        // Each cached endpoint's profile is looked up by its product id. Only gateways get a
        // status listener, and they all share mStatusListener.
        for (BLEndpointInfo endpointInfo : mEndpointDataManager.endpointCacheList()) {
            if (EndpointProtocolTools.isGateway(EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId()))) {
                mWatchedGateways.add(endpointInfo.getEndpointId());
                BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(endpointInfo, mStatusListener);
            }
        }
    }

    public void unregisterEndpointStatus() {
        for (String did : mWatchedGateways) {
            BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(did);
        }
        mWatchedGateways.clear();
    }

    /**
     * This reads only the local cache and returns null when the product was never fetched.
     */
    public BLProductInfo productInfo(String pid) {
        return ProductDataCacheProvider.getInstance().productInfo(pid);
    }

    /** The Fastcon device's gateway is not a device of the family. */
    public boolean gatewayNotExist(FastconEndpointInfo fastconEndpointInfo) {
        // An empty parent did counts as missing without any lookup. Otherwise the gateway must be
        // among the endpoints known to mEndpointDataManager.
        return TextUtils.isEmpty(fastconEndpointInfo.getpDid())
                || mEndpointDataManager.endpointInfo(fastconEndpointInfo.getpDid()) == null;
    }

    /** The product works only behind a gateway. */
    public boolean isSubDev(String pid) {
        BLProductInfo productInfo = productInfo(pid);
        // The cached product's own profile comes first; without a cached product the profile is
        // looked up by pid. When neither is found, the product is not treated as a sub-device.
        BLProductProfileInfo profileInfo = productInfo != null ? BLProductProfileParser.parseObject(productInfo.getProfile())
                : EndpointProfileTools.profileInfoByPid(pid);
        return profileInfo != null && profileInfo.getIssubdev() == 1;
    }

    /** A device AP leads on to its connection, a device to a room (probe mode) or a home. */
    public void setNextButtonText(Parcelable device, boolean probeMode) {
        if (!isViewAttached()) {
            return;
        }
        int textId;
        // A ScanResult is a Wi-Fi access point from a scan, so the next step connects to it rather
        // than adding it.
        if (device instanceof ScanResult) {
            textId = R.string.common_general_button_next;
        } else if (probeMode) {
            textId = R.string.common_roomset_join_the_room;
        } else {
            textId = R.string.common_device_discover_add_to_home;
        }
        getMvpView().setNextButtonText(BLMultiResourceFactory.text(textId));
    }

    public void toAddDevice(Parcelable device) {
        if (!isViewAttached()) {
            return;
        }
        // Each kind of device goes to its own screen, and a device of any other type does nothing.
        // A FastconEndpointInfo is matched before the general BLDNADevice branch, so it never
        // reaches that branch.
        if (device instanceof ScanResult) {
            getMvpView().toAPConnectActivity((ScanResult) device);
        } else if (device instanceof IRDeviceInfo) {
            getMvpView().toIRDeviceActivity((IRDeviceInfo) device);
        } else if (device instanceof FastconEndpointInfo) {
            FastconEndpointInfo fastconInfo = (FastconEndpointInfo) device;
            // A fresh BLDNADevice is built from the Fastcon entry so that withProduct and the add
            // screens get the type they take.
            final BLDNADevice dnaDevice = new BLDNADevice();
            dnaDevice.setDid(fastconInfo.getDid());
            dnaDevice.setPid(fastconInfo.getPid());
            dnaDevice.setpDid(fastconInfo.getpDid());
            // did2mac is applied only to a did of at least 32 characters; a shorter or null did
            // leaves the MAC unset.
            if (fastconInfo.getDid() != null && fastconInfo.getDid().length() >= 32) {
                dnaDevice.setMac(EndpointUtils.did2mac(fastconInfo.getDid()));
            }
            withProduct(dnaDevice, new OnProductListener() {
                @Override
                public void onProduct(BLProductInfo productInfo) {
                    // A Fastcon device is routed by its product profile, whereas a plain
                    // BLDNADevice below is routed by whether it has a parent did.
                    if (isSubDev(dnaDevice.getPid())) {
                        getMvpView().toAddFastconSubDeviceActivity(dnaDevice, productInfo);
                    } else {
                        getMvpView().toAddFastconDeviceActivity(dnaDevice, productInfo);
                    }
                }
            });
        } else if (device instanceof BLDNADevice) {
            final BLDNADevice dnaDevice = (BLDNADevice) device;
            withProduct(dnaDevice, new OnProductListener() {
                @Override
                public void onProduct(BLProductInfo productInfo) {
                    // With no parent did the device joins Wi-Fi on its own; with one it is added
                    // under that gateway.
                    if (TextUtils.isEmpty(dnaDevice.getpDid())) {
                        getMvpView().toAddWiFiDeviceActivity(dnaDevice, productInfo);
                    } else {
                        getMvpView().toAddSubDeviceActivity(dnaDevice, productInfo);
                    }
                }
            });
        }
    }

    /**
     * Called with the product once it is known. withProduct calls it on the main thread, either at
     * once from the cache or when the cloud answers.
     */
    private interface OnProductListener {
        void onProduct(BLProductInfo productInfo);
    }

    /** The device's product, from the cache or else from the cloud (then cached); the name defaults to it. */
    private void withProduct(final BLDNADevice device, final OnProductListener listener) {
        // A cache hit calls the listener synchronously, with no dialog and no request.
        BLProductInfo cached = productInfo(device.getPid());
        if (cached != null) {
            // A name the device already has is kept; only an empty one takes the product's name.
            if (TextUtils.isEmpty(device.getName())) {
                device.setName(cached.getName());
            }
            listener.onProduct(cached);
            return;
        }
        ParamGetProductDetail param = new ParamGetProductDetail();
        param.setPid(device.getPid());
        IProductService.Creater.newService(true).productDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductInfoResult>() {
                    // This is null when the view was detached at subscription, and onComplete then
                    // has nothing to dismiss.
                    public BLProgressDialog mProgressDialog;

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                        if (isViewAttached()) {
                            mProgressDialog = getMvpView().progressDialog();
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(ProductInfoResult result) {
                        if (result != null && result.isSuccess() && result.getProductinfo() != null) {
                            // The product is cached even when the view has gone, so a later pick
                            // of the same device hits the cache.
                            ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                            if (isViewAttached()) {
                                if (TextUtils.isEmpty(device.getName())) {
                                    device.setName(result.getProductinfo().getName());
                                }
                                // The listener runs only for a successful answer that carries
                                // product info. A failed or empty answer just closes the dialog
                                // and leaves the user on the list.
                                listener.onProduct(result.getProductinfo());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onError and onComplete arrives, so onError reuses onComplete
                        // to dismiss the dialog.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }

    /** Fetches the products of the found devices the cache lacks, then refreshes the list. */
    private void loadMissingProducts(List<Parcelable> list) {
        for (Parcelable device : list) {
            // Only BLDNADevice entries whose pid is not cached are looked up; IR devices, access
            // points and cached products are skipped.
            if (!(device instanceof BLDNADevice) || productInfo(((BLDNADevice) device).getPid()) != null) {
                continue;
            }
            ParamGetProductDetail param = new ParamGetProductDetail();
            param.setPid(((BLDNADevice) device).getPid());
            // Runs with no progress dialog and ignores errors, since it only fills the cache in
            // the background. Each success refreshes the list so the new product data shows.
            IProductService.Creater.newService(false).productDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ProductInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(ProductInfoResult result) {
                            if (result != null && result.isSuccess() && result.getProductinfo() != null) {
                                ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                                if (isViewAttached()) {
                                    getMvpView().notifyProductDataChanged(null);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
