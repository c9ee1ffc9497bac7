/*
 * Drives the add-device screen through one of several provisioning paths: AP config, smart config,
 * Fastcon through a parent device, or attaching a Fastcon sub device to a gateway. Each path
 * reports stages to the view as progress steps 1 to 3 and ends in deviceConfigList, addSuccess,
 * addFail or productInfoNotRelease. Blocking SDK and network calls run on an AsyncTask, a plain
 * thread, a Timer or the RxJava io scheduler, and the Rx paths deliver their results on the main
 * thread behind isViewAttached checks. The one-second polling loops share plain fields with their
 * worker callbacks. isQueryingFastconResult and isFastConSubDevAdding allow one outstanding
 * request at a time, while mFastconResult, mFastConSubDevAddResult and toError carry results back
 * to the poller.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.view.IFindDeviceAddView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.ApConfigHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class FindDeviceAddProductPresenter extends IBasePresenter<IFindDeviceAddView> {

    /**
     * Security-type codes that getTypeByCapabilities maps from a capability label and ConfigApTask
     * passes to apConfig. NONE is also the result for null or unmatched labels.
     */
    public static final int NONE = 0;
    public static final int WEP = 1;
    public static final int WPA = 2;
    public static final int WPA2 = 3;
    public static final int WPA_WPA2 = 4;

    /**
     * Source of cached endpoints that addFastconSubDev uses to pick a parent gateway; it is
     * supplied once through the constructor.
     */
    public BLEndpointDataManager mEndpointDataManager;
    /**
     * Set false when smart config starts and true on finish, on the first non-empty probe or on
     * cancel, so onProbed hands the device list to the view at most once per run.
     */
    public boolean               mIsSmartConfigFinsih;
    /**
     * Start time in milliseconds, paired with mSmartTimeOut in seconds, so onProbed can pass the
     * remaining seconds to the view.
     */
    public long                  mStartSmartTime;
    public int                   mSmartTimeOut;
    /**
     * Guards the AP scan listener: once a callback has been handled it becomes true, so later
     * callbacks from the same scan are ignored.
     */
    public boolean               mIsApScanFinish;
    /**
     * Serves both the AP config call in ConfigApTask and the later scan for the configured did.
     */
    public ApConfigHelper        mApConfigHelper   = new ApConfigHelper();
    /**
     * Did returned by a successful AP config; startScanApDevice searches for it, so the scan
     * depends on ConfigApTask having succeeded first.
     */
    public String                mApConfigDid;
    /**
     * Created in startApConfig before the task runs; ConfigApTask uses it to reconnect the phone
     * to the target network after config succeeds.
     */
    public BLWifiManager         mBLWifiManager;
    /**
     * Timer and task for the periodic SSID check, created lazily by startCheckWifiSSidTimer and
     * released by destoryCheckWifiSSidTimer.
     */
    public Timer                 mCheckSSidTimer;
    public TimerTask             mCheckSSidTimerTask;
    /**
     * Written on the main thread by queryFastconConfigStatus and read each second by the poller in
     * queryFastconResult; it becomes true once the sub device reports config status 2.
     */
    public boolean               mFastconResult;
     /**
      * True while an addFastconSubDev attempt is in flight, so the sub-device poller starts a new
      * attempt only after the previous one has completed.
      */
     public boolean isFastConSubDevAdding;
     /**
      * Result of the last gateway attach that emitted a value; the poller in startSubDevFastcon
      * checks it for success each second.
      */
     public BLBaseResult mFastConSubDevAddResult;
    /**
     * 是否正在查询Fastcon配网结果
     */
    public boolean               isQueryingFastconResult;
    /**
     * Set when no gateway accepted the sub device or the attach attempt threw; the next poller
     * tick then reports addFail and stops.
     */
    public boolean               toError;

    public FindDeviceAddProductPresenter(BLEndpointDataManager mEndpointDataManager) {
        this.mEndpointDataManager = mEndpointDataManager;
    }

    public void cancelSmartConfig() {
        // Marking the run finished before stopping turns any late onProbed callback into a no-op.
        mIsSmartConfigFinsih = true;
        SmartConfigDeviceContainer.instance().stopConfig();
    }

    public void destoryCheckWifiSSidTimer() {
        // Cancels and nulls both objects so the next startCheckWifiSSidTimer creates fresh ones;
        // the null checks make repeated calls do nothing.
        if (mCheckSSidTimer != null) {
            mCheckSSidTimer.cancel();
            mCheckSSidTimer = null;
        }

        if (mCheckSSidTimerTask != null) {
            mCheckSSidTimerTask.cancel();
            mCheckSSidTimerTask = null;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Puts the shared discovery service to sleep once the screen has no view; attachView
        // switches it back to periodic.
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    /**
     * Builds a BLWifiInfo for the network the phone is connected to. Password and capabilities are
     * filled from WifiInfoModel when it has an entry for that SSID, and otherwise are left unset.
     */
    public BLWifiInfo getWifiInfo() {
        WifiManager wifiMgr = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // Appending an empty string turns a null SSID into the text null instead of throwing.
        String _str = wifiInfo.toString() + "";
        String _ssid = wifiInfo.getSSID() + "";
        // Quotes are stripped only when the connection info text does not contain the SSID in its
        // quoted form. Example: getSSID returns "Home" in quotes; if toString does not contain
        // that quoted text, the result is Home.
        if (!_str.contains(_ssid) && _ssid.startsWith("\"") && _ssid.endsWith("\"")) {
            _ssid = _ssid.substring(1, _ssid.length() - 1);
        }

        BLWifiInfo info = new BLWifiInfo();
        info.setSsid(_ssid);
        BLWifiInfo blwifiModel = new WifiInfoModel(getMvpView().getContext()).getWifiInfoBySSID(_ssid);
        if (blwifiModel != null) {
            info.setPassword(blwifiModel.getPassword());
            info.setCapabilities(blwifiModel.getCapabilities());
        }
        return info;
    }

    /**
     * Runs ConfigApTask in the background and, on a separate thread, waits at most 20 seconds for
     * it. The context must be an Activity, because the timeout path casts it to post addFail on
     * the UI thread.
     */
    public void startApConfig(final BLWifiInfo wifiInfo, Context context) {
        WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Must be assigned before the task starts, since doInBackground calls it after a
        // successful config.
        mBLWifiManager = new BLWifiManager(wifiMgr);
        final ConfigApTask task = new ConfigApTask(context);
        task.execute(wifiInfo);

        // The blocking task.get wait cannot run on the main thread, so a throwaway thread holds
        // it.
        new Thread() {

            @Override
            public void run() {
                try {
                    // A timeout, interruption or task exception all end up in addFail. The task
                    // is cancelled here, so its onPostExecute does not run when it finishes.
                    task.get(20 * 1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    // With false, a running doInBackground is not interrupted, so its retry loop
                    // may continue after addFail has been shown.
                    task.cancel(false);
                    ((Activity) context).runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getMvpView().addFail();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    public void startCheckWifiSSidTimer(BLWifiInfo info) {
        // An existing timer and task are reused. The check first runs 5 seconds after scheduling
        // and then every second, each time passing the SSID comparison to the view.
        if (mCheckSSidTimer == null) {
            mCheckSSidTimer = new Timer();
        }

        if (mCheckSSidTimerTask == null) {
            mCheckSSidTimerTask = new checkWifiSSidTimerTask(info);
        }
        mCheckSSidTimer.schedule(mCheckSSidTimerTask, 5000, 1000);
    }

    public void startFastcon(final BLDNADevice fastconDev,final BLProductInfo productInfo,final int timeOut) {
        // Both flags are reset so a result or in-flight query from a previous run cannot end the
        // new poll early.
        mFastconResult = false;
        isQueryingFastconResult = false;
        // Sends the no-config command through the parent device on an io thread. On success it
        // reports progress 1 and hands over to queryFastconResult with the same timeout; otherwise
        // it reports addFail.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = false;
                // Stops at the first reply with status 0; after three rejections result stays
                // false.
                for (int i = 0; i < 3; i++) {
                    result = fastconNoConfig(fastconDev.getpDid(), fastconDev.getDid());
                    if (result) {
                        break;
                    }
                }
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                // An exception from fastconNoConfig, such as a reply without a status field,
                // arrives here and is shown as a failure.
                if (isViewAttached()) {
                    getMvpView().addFail();
                }
            }

            @Override
            public void onNext(Boolean value) {
                if (isViewAttached()) {
                    if (value) {
                        getMvpView().updateProgess(1);
                        queryFastconResult(fastconDev,productInfo ,timeOut);
                    } else {
                        getMvpView().addFail();
                    }
                }
            }
        });
    }

    public void startScanApDevice() {
        // Stopping any earlier scan also resets mIsApScanFinish, so the new listener acts on its
        // first callback.
        stopScanApDevice();
        mApConfigHelper.startScanDevice(mApConfigDid, null, 50, new IDevConfigListener() {

            @Override
            public void onConfigResult(final ArrayList<BLDNADevice> dnaDeviceList) {
                // Only the first callback counts. A non-empty list stops the scan and, once a
                // product list is available, shows the devices with 0 seconds remaining; an empty
                // or null list is a failure.
                if (!mIsApScanFinish) {
                    if (dnaDeviceList != null && dnaDeviceList.size() > 0) {
                        if (isViewAttached()) {
                            getMvpView().updateProgess(2);
                        }
                        stopScanApDevice();
                        downloadProductList(new GetProductListCallback() {

                            @Override
                            public void fail() {
                                if (isViewAttached()) {
                                    getMvpView().addFail();
                                }
                            }

                            @Override
                            public void success() {
                                if (isViewAttached()) {
                                    getMvpView().updateProgess(3);
                                    getMvpView().deviceConfigList(dnaDeviceList, 0);
                                }
                            }
                        });
                    } else {
                        if (isViewAttached()) {
                            getMvpView().addFail();
                        }
                    }
                }
                // Set after handling so any further callback from this scan is ignored.
                mIsApScanFinish = true;
            }

            @Override
            public void onConfigProgress(int progress) {
                BLLogUtils.d("Ap progess" + progress);
            }
        });
    }

    /**
     * Starts the shared SmartConfigDeviceContainer probe with the network credentials and
     * registers a listener that reports the first non-empty device list. Progress 1 is shown right
     * after registration.
     */
    public void startSmartConfig(BLWifiInfo info, int timeOut) {
        mIsSmartConfigFinsih = false;
        SmartConfigDeviceContainer.instance().startConfig(info.getSsid(), info.getPassword(), timeOut, true);
        mStartSmartTime = System.currentTimeMillis();
        mSmartTimeOut = timeOut;
        SmartConfigDeviceContainer.instance().registerProbeDeviceListener(new SmartConfigDeviceContainer.ProbeDeviceListener() {

            @Override
            public void onFinish() {
                mIsSmartConfigFinsih = true;
                SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
                if (isViewAttached()) {
                    // Failure is reported only if the container ended with no devices; a list
                    // already delivered by onProbed leaves the view alone.
                    if (SmartConfigDeviceContainer.instance().getDeviceList().isEmpty()) {
                        getMvpView().addFail();
                    }
                }
            }

            @Override
            public void onProbed() {
                if (!mIsSmartConfigFinsih) {
                    if (isViewAttached()) {
                        ArrayList<BLDNADevice> dnaDeviceList = SmartConfigDeviceContainer.instance().getDeviceList();
                        if (dnaDeviceList.size() > 0) {
                            // The listener is removed before the view is updated, so this run
                            // cannot report a second list.
                            SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
                            getMvpView().updateProgess(2);
                            if (isViewAttached()) {
                                getMvpView().updateProgess(3);
                                // Remaining seconds for the view. With mSmartTimeOut 60 and 15,500
                                // ms elapsed, integer division gives 15, so 45 is passed.
                                int second = (int) (mSmartTimeOut - ((System.currentTimeMillis() - mStartSmartTime) / 1000));
                                getMvpView().deviceConfigList(dnaDeviceList, second);
                            }
                            mIsSmartConfigFinsih = true;
                        }

                    }
                }
            }
        });
        getMvpView().updateProgess(1);
    }


    /**
     * 启动Fastcon子设备添加
     */
    public void startSubDevFastcon(final BLDNADevice fastconDev,final BLProductInfo productInfo,final int timeOut) {
        // Polls once a second. Each tick fails on toError or on reaching timeOut ticks, succeeds
        // once mFastConSubDevAddResult reports success, or starts one addFastconSubDev attempt if
        // none is running. Resetting the three shared fields first keeps a previous run from
        // deciding this one.
        isFastConSubDevAdding = false;
        mFastConSubDevAddResult = null;
        toError = false;
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            public int currentTime = 0;

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                }
                else {
                    // Ticks are counted from 1, so with timeOut 30 the 30th tick is the one that
                    // fails.
                    currentTime++;
                    if (toError) {
                        dispose();
                        if (isViewAttached()) {
                            getMvpView().addFail();
                        }
                    }
                    else {
                        if (currentTime == timeOut) {
                            dispose();
                            if (isViewAttached()) {
                                getMvpView().addFail();
                            }
                        }
                        else {
                            if (mFastConSubDevAddResult != null && mFastConSubDevAddResult.succeed()) {
                                dispose();
                                if (isViewAttached()) {
                                    getMvpView().updateProgess(1);
                                    // Both progress steps are sent at once. addSuccess then
                                    // receives the device object, whose pDid may have been
                                    // switched to the gateway that accepted it.
                                    getMvpView().updateProgess(3);
                                    getMvpView().addSuccess(fastconDev ,productInfo);
                                }
                            }
                            else {
                                if (!isFastConSubDevAdding) {
                                    isFastConSubDevAdding = true;
                                    addFastconSubDev(fastconDev ,productInfo);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public void stopScanApDevice() {
        // Resetting mIsApScanFinish lets the next scan's listener handle its first result.
        mApConfigHelper.stopScanDevice();
        mIsApScanFinish = false;
    }

    @Override
    public void attachView(IFindDeviceAddView mvpView) {
        super.attachView(mvpView);
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
    }

    /**
     * Strips one pair of surrounding double quotes, since WifiManager reports SSIDs in quotes;
     * null or empty input is returned unchanged. Example: the quoted text "Office" becomes Office.
     */
    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * 下载产品列表信息
     */
    private void downloadProductList(final GetProductListCallback getProductListCallback) {
        // A cached list with entries makes the call synchronous with success. Otherwise the list
        // is fetched, cached and reported as success only for a successful, non-empty reply.
        List<BLProductInfo> productList = ProductDataCacheProvider.getInstance().productList();
        if (productList == null || productList.isEmpty()) {
            // A configured default country code takes precedence over the current family's code.
            String countryCode = TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode) ? BLFamilyCacheHelper.curtFamilyInfo().getCountryCode() : AppFunctionConfigs.defaultCountryCode;
            ParamGetProductList param = new ParamGetProductList();
            IProductService.Creater.newService(false).productList(countryCode, param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetProductListResult>() {

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // The callback is skipped once the view is gone, so neither fail nor success
                    // runs after detach.
                    if (isViewAttached()) {
                        getProductListCallback.fail();
                    }
                }

                @Override
                public void onNext(GetProductListResult result) {
                    if (isViewAttached()) {
                        if (result != null && result.isSuccess() && result.getProductlist() != null && !result.getProductlist().isEmpty()) {
                            ProductDataCacheProvider.getInstance().cacheProductList(result.getProductlist());
                            getProductListCallback.success();
                        } else {
                            getProductListCallback.fail();
                        }
                    }
                }
            });
        } else {
            getProductListCallback.success();
        }
    }

    /**
     * 发送无配置配网命令
     */
    private boolean fastconNoConfig(String fastconDid, String subDid) {

        // Builds an act 1 command naming the parent did with a one-element devlist holding the sub
        // did, sends it through sdkControl, and treats a reply with status 0 as accepted. A null
        // or empty reply gives false.
        JSONObject json = new JSONObject();
        json.put("did", fastconDid);
        json.put("act", 0x01);
        JSONArray devlistArray = new JSONArray();
        devlistArray.add(subDid);
        json.put("devlist", devlistArray);

        String result = sdkControl(fastconDid, json.toJSONString(), String.class);
        if (result != null) {
            JSONObject jsonObj = JSON.parseObject(result);
            if (jsonObj != null) {
                // A missing status key throws when unboxed; in startFastcon that surfaces as
                // onError and addFail.
                int status = (int) jsonObj.get("status");
                if (status == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<BLEndpointInfo> gatewayDevice(List<BLEndpointInfo> allDevice) {
        // Keeps only top-level endpoints (empty gateway id) whose product profile lists protocol
        // value 16, the same test isGateway applies. A null input yields an empty list.
        List<BLEndpointInfo> gatewayDeviceList = new ArrayList<>();
        if (allDevice != null) {
            for (BLEndpointInfo info : allDevice) {
                if (TextUtils.isEmpty(info.getGatewayId())) {
                    if (EndpointProtocolTools.gatewayContainsProtocols(EndpointProfileTools.profileInfoByPid(info.getProductId()), "16")) {
                        gatewayDeviceList.add(info);
                    }
                }
            }
        }
        return gatewayDeviceList;
    }

    private void findDeviceFromLocal(final String did, final int timeOut) {
        // Each second, searches the SDK's local device list for the given did. The first match
        // shows progress 2, resolves its product info and pairs it; reaching timeOut ticks reports
        // addFail.
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            public int mCurrentTime = 0;

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                } else {
                    mCurrentTime++;
                    if (mCurrentTime == timeOut) {
                        getMvpView().addFail();
                        dispose();
                    } else {
                        List<BLDNADevice> deviceList = BLEndpointSDKHelper.localDeviceList();
                        if (deviceList.size() > 0) {
                            for (final BLDNADevice dnaDevice : deviceList) {
                                // Locked devices are skipped even when the did matches, so the
                                // poll keeps waiting for an unlocked one.
                                if (!dnaDevice.isLock() && dnaDevice.getDid().equals(did)) {
                                    getMvpView().updateProgess(2);
                                    getProductInfo(dnaDevice.getPid(), new OnProductGetListener() {

                                        @Override
                                        public void onError(BaseResult result) {
                                            if (isViewAttached()) {
                                                // Error -14061 from the product detail call is shown
                                                // as product not released; any other error, or a
                                                // null result, is a plain failure.
                                                if (result != null && result.getError() == -14061) {
                                                    getMvpView().productInfoNotRelease();
                                                } else {
                                                    getMvpView().addFail();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onResult(BLProductInfo productInfo) {
                                            if (isViewAttached()) {
                                                pairDevice(dnaDevice, productInfo);
                                            }
                                        }
                                    });

                                    // Disposed right after the product lookup starts, so later
                                    // ticks cannot start a second pairing while the request is
                                    // pending.
                                    dispose();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private boolean isGateway(BLEndpointInfo currentEndpoint) {
        return EndpointProtocolTools.gatewayContainsProtocols(EndpointProfileTools.profileInfoByPid(currentEndpoint.getProductId()), "16");
    }

    /**
     * 配对设备
     */
    private void pairDevice(final BLDNADevice dnaDevice, final BLProductInfo productInfo) {
        // Tries BLLet.Controller.pair up to three times off the main thread and emits the first
        // successful result.
        Observable.create(new ObservableOnSubscribe<BLPairResult>() {

            @Override
            public void subscribe(ObservableEmitter<BLPairResult> e) throws Exception {
                for (int i = 0; i < 3; i++) {
                    BLBaseResult result = BLLet.Controller.pair(dnaDevice);
                    if (result != null && result.succeed()) {
                        e.onNext((BLPairResult) result);
                        e.onComplete();
                        return;
                    }
                }
                e.onNext(null);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BLPairResult>() {

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().addFail();
                }
            }

            @Override
            public void onNext(BLPairResult result) {
                if (isViewAttached()) {
                    if (result != null && result.succeed()) {
                        // Key and id from pairing are copied onto the device object before the
                        // view receives it in addSuccess.
                        dnaDevice.setKey(result.getKey());
                        dnaDevice.setId(result.getId());
                        getMvpView().updateProgess(3);
                        getMvpView().addSuccess(dnaDevice, productInfo);
                    } else {
                        getMvpView().addFail();
                    }
                }
            }
        });
    }

    private BLProductInfo productInfo(String pid) {
        // Cache lookup only; getProductInfo falls back to the network when this returns null.
        return ProductDataCacheProvider.getInstance().productInfo(pid);
    }

    private void queryFastconConfigStatus(final BLDNADevice fastconDev) {
        // Runs a single act 2 status query on an io thread and stores the answer in
        // mFastconResult. Clearing isQueryingFastconResult on completion or error lets the poller
        // issue the next query.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = queryFastconNoConfigResult(fastconDev.getpDid(), fastconDev.getDid());
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onComplete() {
                isQueryingFastconResult = false;
            }

            @Override
            public void onError(Throwable e) {
                isQueryingFastconResult = false;
            }

            @Override
            public void onNext(Boolean value) {
                mFastconResult = value;
            }
        });
    }

    private boolean queryFastconNoConfigResult(String fastconDid, String subDid) {
        // Sends act 2 for the sub did. It returns true only when the reply has status 0 and its
        // data.devlist holds an entry with that did and status 2. Example passing reply: status 0,
        // data.devlist [{did: sub did, status: 2}]; anything else gives false.
        JSONObject json = new JSONObject();
        json.put("did", fastconDid);
        json.put("act", 0x02);
        JSONArray devlistArray = new JSONArray();
        devlistArray.add(subDid);
        json.put("devlist", devlistArray);

        String result = sdkControl(fastconDid, json.toJSONString(), String.class);
        if (result != null) {
            JSONObject jsonObj = JSON.parseObject(result);
            if (jsonObj != null) {
                int status = (int) jsonObj.get("status");
                if (status == 0) {
                    JSONObject dataObj = (JSONObject) jsonObj.get("data");
                    JSONArray subDevlist = (JSONArray) dataObj.get("devlist");
                    if (subDevlist != null && subDevlist.size() > 0) {
                        for (Object object : subDevlist) {
                            JSONObject devJson = (JSONObject) object;
                            String did = (String) devJson.get("did");
                            if (did.equals(subDid)) {
                                int configStatus = (int) devJson.get("status");
                                if (configStatus == 2) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    private void queryFastconResult(final BLDNADevice fastConDev,final BLProductInfo productInfo,final int timeOut) {
        // Each second, this either ends on timeout, acts on a positive mFastconResult, or starts
        // one status query if none is outstanding, so a query's answer is seen at the earliest on
        // the following tick.
        Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            public int currentTime = 0;

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                } else {
                    currentTime++;
                    if (currentTime == timeOut) {
                        dispose();
                        if (isViewAttached()) {
                            getMvpView().addFail();
                        }
                    } else {
                        if (mFastconResult) {
                            dispose();
                            // 子设备直接添加成功，其他设备从本地搜索后配对
                            if (BLProductProfileParser.parseObject(productInfo.getProfile()).getIssubdev() == 1) {
                                getMvpView().updateProgess(3);
                                getMvpView().addSuccess(fastConDev ,productInfo);
                            }
                            else {
                                // The unused budget carries over. With timeOut 60 and success seen
                                // on tick 12, the local search gets 48 ticks.
                                findDeviceFromLocal(fastConDev.getDid() , timeOut - currentTime);
                            }
                        } else {
                            if (!isQueryingFastconResult) {
                                isQueryingFastconResult = true;
                                queryFastconConfigStatus(fastConDev);
                            }
                        }
                    }
                }
            }
        });
    }

    private void addFastconSubDev(final BLDNADevice subDev,final BLProductInfo productInfo){
        // Attaches the sub device on an io thread. The first choice is its own pDid, if that
        // endpoint is a known gateway; after that, each other cached top-level gateway is tried in
        // order until one accepts, and the accepting gateway becomes the device's new pDid.
        // Success is published through mFastConSubDevAddResult, exhaustion through toError.
        final BLGetwayEndpointHelper endpointHelper = BLGetwayEndpointHelper.getInstance();
        Observable.create(new ObservableOnSubscribe<BLBaseResult>() {

            @Override
            public void subscribe(ObservableEmitter<BLBaseResult> e) throws Exception {
                BLBaseResult result = null;
                // 优先使用配网网关
                BLEndpointInfo pEndpoint = mEndpointDataManager.endpointInfo(subDev.getpDid());
                if (pEndpoint != null && isGateway(pEndpoint)) {
                    result = endpointHelper.addSubDevToGetway(subDev.getpDid(), subDev);
                }
                if (result != null && result.succeed()) {
                    e.onNext(result);
                    e.onComplete();
                }
                else {
                    List<BLEndpointInfo> endpointList = gatewayDevice(mEndpointDataManager.endpointCacheList());
                    for (BLEndpointInfo endpointInfo : endpointList) {
                        // The parent endpoint is skipped here because the first attempt covered
                        // it.
                        if (endpointInfo.getEndpointId().equals(subDev.getpDid())) {
                            continue;
                        }
                        result = endpointHelper.addSubDevToGetway(endpointInfo.getEndpointId(), subDev);
                        if (result != null && result.succeed()) {
                            subDev.setpDid(endpointInfo.getEndpointId());
                            e.onNext(result);
                            e.onComplete();
                            return;
                        }
                    }
                    // Exhausting the list sets toError and completes without emitting, so the
                    // poller fails on its next tick.
                    toError = true;
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BLBaseResult>() {

            @Override
            public void onComplete() {
                isFastConSubDevAdding = false;
            }

            @Override
            public void onError(Throwable e) {
                // An exception in the worker is folded into toError. isFastConSubDevAdding stays
                // set because onComplete does not run after an error.
                toError = true;
            }

            @Override
            public void onNext(BLBaseResult value) {
                mFastConSubDevAddResult = value;
            }
        });
    }

    private int getTypeByCapabilities(String capabilities) {
        // Matches the capabilities string exactly against the localized label for each security
        // option, so it works only when the stored capabilities use those same labels. Null or any
        // other text yields NONE.
        int result = NONE;
        if (capabilities != null) {
            if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no))) {
                result = NONE;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep))) {
                result = WEP;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa))) {
                result = WPA;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2))) {
                result = WPA2;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix))) {
                result = WPA_WPA2;
            }
        }
        return result;
    }

    private void getProductInfo(final String pid, final OnProductGetListener productGetListener) {
        // Answers synchronously from the cache when possible. Otherwise it fetches the detail,
        // caches it, and answers with the entry read back from the cache by pid.
        BLProductInfo productInfo = productInfo(pid);
        if (productInfo != null) {
            productGetListener.onResult(productInfo);
        } else {
            ParamGetProductDetail param = new ParamGetProductDetail();
            param.setPid(pid);
            IProductService.Creater.newService(false).productDetail(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ProductInfoResult>() {

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                    // Network errors reach the listener as a null result, which
                    // findDeviceFromLocal treats as a plain failure.
                    productGetListener.onError(null);
                }

                @Override
                public void onNext(ProductInfoResult result) {
                    if (result != null && result.isSuccess()) {
                        ProductDataCacheProvider.getInstance().cacheProductInfo(result.getProductinfo());
                        productGetListener.onResult(ProductDataCacheProvider.getInstance().productInfo(pid));
                    }
                    else {
                        productGetListener.onError(result);
                    }
                }
            });
        }
    }

    private <T> T sdkControl(String did, String json, Class<T> cls) {
        // Every request uses the fastcon_no_config command, so both the act 1 and act 2 queries go
        // through it. The reply text is parsed with fastjson into cls, and a null or empty reply
        // yields null.
        String result = BLLet.Controller.dnaControl(did, null, json, "fastcon_no_config", null);
        if (!TextUtils.isEmpty(result)) {
            return JSON.parseObject(result, cls);
        }
        return null;
    }

    /**
     * Receives either the product or the failed result, which is null when the request itself
     * errored.
     */
    public interface OnProductGetListener {
        void onError(BaseResult result);

        void onResult(BLProductInfo productInfo);
    }

    /**
     * Outcome of downloadProductList: called synchronously on a cache hit, otherwise on the main
     * thread.
     */
    public interface GetProductListCallback {
        void fail();

        void success();
    }

    /**
     * Runs AP config with up to five attempts and, after the first success, reconnects the phone
     * to the target network. The Boolean outcome reflects that reconnection, not the config call
     * itself.
     */
    public class ConfigApTask extends AsyncTask<BLWifiInfo, Void, Boolean> {
        public Context context;

        public ConfigApTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean doInBackground(BLWifiInfo... params) {
            BLWifiInfo wifiInfo = params[0];
            // 重试5次
            for (int i = 0; i < 5; i++) {
                // The security code comes from the capabilities label via getTypeByCapabilities.
                BLAPConfigResult blapConfigResult = mApConfigHelper.apConfig(context, 
                        wifiInfo.getSsid(), wifiInfo.getPassword(), getTypeByCapabilities(wifiInfo.getCapabilities()));
                if (blapConfigResult != null && blapConfigResult.succeed()) {
                    // Stored for startScanApDevice, which searches for this did.
                    mApConfigDid = blapConfigResult.getDid();
                    BLLogUtils.i("apConfig did:" + mApConfigDid);
                    // BLWifiManager derives its own cipher type from the same capabilities text,
                    // separate from the code passed to apConfig.
                    boolean result = mBLWifiManager.connectWIFI(wifiInfo.getSsid(), wifiInfo.getPassword(), mBLWifiManager.wifiCipherType(wifiInfo.getCapabilities()));
                    // 有结果直接跳出循环
                    return result;
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // false covers both five failed config attempts and a failed reconnection.
            if (!result) {
                if (isViewAttached()) {
                    getMvpView().addFail();
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().updateProgess(1);
                }
            }
        }
    }

    /**
     * Runs on the Timer's thread each time it fires and passes the SSID match straight to the view
     * while one is attached.
     */
    public class checkWifiSSidTimerTask extends TimerTask {
        public BLWifiInfo wifiInfo;

        public checkWifiSSidTimerTask(BLWifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        @Override
        public void run() {
            if(isViewAttached()) {
                getMvpView().checkWifiSSidResult(isSSidRight(wifiInfo));
            }
        }
    }

    private boolean isSSidRight(BLWifiInfo blWifiInfo) {
        // True only when Wi-Fi is enabled and the connected SSID, with its quotes removed, exactly
        // equals the expected one; a difference in case or whitespace counts as a mismatch.
        WifiManager wifiManager = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int wifiState = wifiManager.getWifiState();
        // WIFI未打开
        if (wifiState != WifiManager.WIFI_STATE_ENABLED) {
            return false;
        }
        String connectedWifiSSID = dealSSid(wifiManager.getConnectionInfo().getSSID());
        // SSID不相等
        if (!blWifiInfo.getSsid().equals(connectedWifiSSID)) {
            return false;
        }

        return true;
    }
}
