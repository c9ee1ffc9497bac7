/*
 * Finds and joins device access-point Wi-Fi networks, whose SSIDs start with one of the prefixes
 * in the device_ap_prefixes resource array. A broadcast receiver, once built by
 * initWifiConnectReceiver and registered, sets mIsWifiScanFinished when scan results arrive and
 * records the latest Wi-Fi detailed state in mWifiState. The scan and connect tasks poll these
 * fields rather than waiting on callbacks. Scans run either as a one-off AsyncTask with a 5 s
 * watchdog, or as a TimerTask fired once or every 3 s, and results reach the view only while it is
 * attached. Connecting runs in an AsyncTask that polls for up to 20 s until the phone is on the
 * requested AP.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 设备AP连接操作
 */
public class ProductDeviceApPresenter extends IBasePresenter<IProductDeviceApMvpView> {

    public BLWifiManager  mBLWifiManager;

    /**
     * Cleared by each scan before it starts and set by the receiver when scan results arrive.
     */
    public boolean mIsWifiScanFinished;//wifi扫描结束
    public BroadcastReceiver mWifiConnectBroadcastReceiver;
    public IntentFilter      mWifiConnectIntentFilter;
    /**
     * Last detailed state from NETWORK_STATE_CHANGED_ACTION; it is null until the first such
     * broadcast, and ConectApTask counts only CONNECTED as joined.
     */
    public NetworkInfo.DetailedState mWifiState;

    public Timer                mTimer;
    public ScanApListTimerTask  mScanApListTimerTask;

    public ProductDeviceApPresenter(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(wifiManager);
    }

    /**
     * Must run before registerReceiver, which does nothing while the receiver or filter is still
     * null.
     */
    public void initWifiConnectReceiver() {
        mWifiConnectBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    mIsWifiScanFinished = true;
                } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    mWifiState = networkInfo.getDetailedState();
                }
            }
        };
        //广播过滤
        mWifiConnectIntentFilter = new IntentFilter();
        mWifiConnectIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiConnectIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    }
    
    public void registerReceiver(Context context) {
        if (mWifiConnectIntentFilter != null && mWifiConnectBroadcastReceiver != null) {
            context.registerReceiver(mWifiConnectBroadcastReceiver, mWifiConnectIntentFilter);
        }
    }

    /**
     * Only checks that the receiver object exists, so it must already have been registered with
     * this same context.
     */
    public void unregisterReceiver(Context context) {
        if (mWifiConnectBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiConnectBroadcastReceiver);
        }
    }

    /**
     * Shows the view's progress dialog, starts a scan and waits for its results on a background
     * thread. It then hands the AP-prefixed results to onDeviceAPScanResult, or calls
     * onStartScanWifiError when the scan could not be started.
     */
    public class ScanApListTask extends AsyncTask<Void, Void, List<ScanResult>> {

        public BLProgressDialog progressDialog;

        public boolean mStartScan = true;

        public Context mContext;

        public ScanApListTask(Context context) {
            this.mContext = context;
            // The dialog is taken at construction, so it belongs to whichever view is attached at
            // that moment.
            progressDialog = isViewAttached()? getMvpView().progressDialog() : null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public List<ScanResult> doInBackground(Void... voids) {
            List<ScanResult> list = new ArrayList<>();
            mIsWifiScanFinished = false;
            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }

            mStartScan = mBLWifiManager.startStan();

            if (mStartScan) {
                // Polls the receiver's flag every second with no upper bound; scanApList applies
                // the 5 s limit from outside.
                while (!mIsWifiScanFinished) {
                    SystemClock.sleep(1000);
                }

                List<ScanResult> scanResults = mBLWifiManager.wifiManager().getScanResults();
                for (ScanResult scanResult : scanResults) {
                    // Scan SSIDs are unquoted before the prefix test.
                    String ssid = dealSSid(scanResult.SSID);
                    if (isApWifi(mContext, ssid)) {
                        list.add(scanResult);
                    }
                }
            } else {
                // Returning null with mStartScan false makes onPostExecute choose
                // onStartScanWifiError.
                return null;
            }

            return list;
        }

        @Override
        public void onPostExecute(List<ScanResult> aVoid) {
            super.onPostExecute(aVoid);
            if (isViewAttached()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (mStartScan) {
                    getMvpView().onDeviceAPScanResult(aVoid);
                } else {
                    getMvpView().onStartScanWifiError();
                }
            }
        }
    }

    /**
     * Takes the SSID as its one parameter and joins it as an open network. It then reports to
     * onDeviceAPConnectResult whether the phone ended up on that AP within CONNECT_AP_WIFI_TIMEOUT
     * ms.
     */
    public class ConectApTask extends AsyncTask<String, Void, Boolean> {
        public final static int CONNECT_AP_WIFI_TIMEOUT = 20000;

        public BLProgressDialog progressDialog;
        public long startTime;
        public Context context;
        public String deviceSSID;

        public ConectApTask(Context context) {
            progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(String... strings) {
            startTime = System.currentTimeMillis();
            deviceSSID = strings[0];
            boolean isConneted = false;
            // If the connect request itself fails, the loop is skipped and false is returned at
            // once.
            if (mBLWifiManager.connectWIFI(deviceSSID, null, BLWifiManager.WifiCipherType.WIFICIPHER_NOPASS)) {
                while ((System.currentTimeMillis() - startTime) < CONNECT_AP_WIFI_TIMEOUT) {
                    if (isViewAttached()) {
                        String connectedSSID = BLNetworkUtils.wifiSSID(context);
                        // All three must hold: the broadcast state is CONNECTED, the current SSID
                        // has an AP prefix, and it equals the requested SSID without quotes.
                        // Otherwise it checks again 500 ms later, so about 40 checks fit in the 20
                        // s window.
                        if (mWifiState == NetworkInfo.DetailedState.CONNECTED
                                && isApWifi(getMvpView().getContext(), connectedSSID)
                                && connectedSSID.equals(dealSSid(deviceSSID))) {

                            isConneted = true;
                            break;
                        }
                        SystemClock.sleep(500);
                    } else {
                        // A detached view ends the wait with false.
                        break;
                    }
                }
            }
            return isConneted;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isViewAttached()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                getMvpView().onDeviceAPConnectResult(deviceSSID, aBoolean);
            }
        }
    }

    /**
     * Null or empty names are never AP networks. For example, with a prefix AP_, the name AP_1234
     * matches by startsWith, and a name of exactly AP_ matches as well.
     */
    private boolean isApWifi(Context context, String wifiName) {
        List<String> prefixesList = Arrays.asList(context.getResources().getStringArray(R.array.device_ap_prefixes));
        if (TextUtils.isEmpty(wifiName)) {
            return false;
        }
        for (String item : prefixesList) {
            if (wifiName.startsWith(item) || wifiName.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the scan on a new cached thread pool and, from a separate thread, waits at most 5000 ms
     * for it. A timeout, or any other failure of get, reports a null result on the UI thread. The
     * get call only waits; it does not cancel the task. The context must be an Activity for the
     * cast in the failure path.
     */
    public void scanApList(Context context) {
        final ScanApListTask apListTask = new ScanApListTask(context);//设置5秒超时
        apListTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
        new Thread() {
            @Override
            public void run() {
                try {
                    apListTask.get(5000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getMvpView().onDeviceAPScanResult(null);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Stopping first leaves mTimer and the task null, so a fresh single-shot task is always
     * scheduled. Once it has run, it releases its timer, so scanAPListWithTime can start.
     */
    public void scanAPListOnce(Context context) {
        stopScanAPTimer();
        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                // This override releases the timer after its single run, but only if no newer task
                // has replaced this one in the meantime.
                mScanApListTimerTask = new ScanApListTimerTask(context) {
                    @Override
                    public void run() {
                        super.run();
                        if (mScanApListTimerTask == this) {
                            stopScanAPTimer();
                        }
                    }
                };
            }
            mTimer.schedule(mScanApListTimerTask, 0);
        }
    }


    /**
     * Does nothing while a timer exists; otherwise the scan runs at once and then every 3000 ms
     * until stopScanAPTimer runs or a scan fails to start.
     */
    public void scanAPListWithTime(Context context) {
        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                mScanApListTimerTask = new ScanApListTimerTask(context);
            }
            mTimer.schedule(mScanApListTimerTask, 0, 3000);
        }
    }

    /**
     * Each run starts a scan and waits up to 3 s for the receiver's flag. It then collects the
     * AP-prefixed results, hides the progress bar and reports them.
     */
    public class ScanApListTimerTask extends TimerTask {

        public Context mContext;

        public long startTime;

        public ScanApListTimerTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void run() {
            if (isViewAttached()) {
                getMvpView().showProgressBar();
            }

            List<ScanResult> list = new ArrayList<>();
            mIsWifiScanFinished = false;

            startTime = System.currentTimeMillis();

            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }

            boolean startScan = mBLWifiManager.startStan();
            if (startScan) {
                // This loop checks the flag without sleeping until it is set or 3000 ms pass; if
                // results do not arrive in time, an empty list is reported.
                while ((System.currentTimeMillis() - startTime) < 3 * 1000) {
                    if (mIsWifiScanFinished) {
                        List<ScanResult> scanResults = mBLWifiManager.wifiManager().getScanResults();
                        for (ScanResult scanResult : scanResults) {
                            String ssid = dealSSid(scanResult.SSID);
                            if (isApWifi(mContext, ssid)) {
                                list.add(scanResult);
                            }
                        }
                        break;
                    }
                }
            }

            if (isViewAttached()) {
                getMvpView().hideProgressBar();
            }

            if (isViewAttached()) {
                if (startScan) {
                    getMvpView().onDeviceAPScanResult(list);
                } else {
                    // A scan that could not start stops the repeating timer, but only while a view
                    // is attached.
                    stopScanAPTimer();
                    getMvpView().onStartScanWifiError();
                }
            }

        }
    }

    /**
     * Nulls both fields because a cancelled Timer or TimerTask cannot be scheduled again; the next
     * scan call builds new ones.
     */
    public void stopScanAPTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mScanApListTimerTask != null) {
            mScanApListTimerTask.cancel();
            mScanApListTimerTask = null;
        }
    }

    /**
     * The SSID is unquoted here, so ConectApTask compares against the bare name.
     */
    public void connectAp(Context context, String deviceSSID) {
        deviceSSID = dealSSid(deviceSSID);
        new ConectApTask(context).execute(deviceSSID);
    }

    /**
     * Strips one pair of surrounding double quotes; empty, null or unquoted SSIDs come back
     * unchanged.
     */
    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
    
}
