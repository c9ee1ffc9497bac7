/*
 * Collects the Wi-Fi SSID and password used for device smart config and connects the phone to that
 * network. init must run first while a view is attached, because it creates the system WifiManager
 * wrapper and WifiInfoModel from the view's context. initData and initSsidName fill the view from
 * saved entries and the current connection. connectWifi runs ConnectWifiTask, with a watcher
 * thread that reports a failure if the task has not finished within 20 seconds; mInConnectWiFi
 * ensures only one of the two reports the result.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceSmartConfigWifiInfoPresenter
        extends IBasePresenter<IDeviceSmartConfigWifiInfoView> {

    public WifiManager     mWifiManager;
    public BLWifiManager   mBLWifiManager;
    public WifiInfoModel   mWifiInfoModel;
    /**
     * True while a connection attempt is outstanding. Whichever of the watcher and onPostExecute
     * handles the attempt first clears it, and the other then stays silent.
     */
    public boolean mInConnectWiFi     = false;

    public DeviceSmartConfigWifiInfoPresenter() {
    }

    /**
     * Strips surrounding quotes only when both ends have one, so "\"Home\"" becomes "Home" and
     * "\"Home" is returned unchanged.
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
     * Compares the phone's current SSID with the target; it is false whenever no view is attached.
     */
    private boolean isWifiConnect(String ssid) {
        boolean isConnect = false;
        if (isViewAttached()) {
            String connectWiFi = BLNetworkUtils.wifiSSID(getMvpView().getContext());
            isConnect = connectWiFi.equals(ssid);
        }
        return isConnect;
    }


    /**
     * Sets capabilities from the first configured network with the same SSID. WPA_PSK maps to the
     * WPA text. Any other network with a non-empty password maps to the WEP text. Anything
     * else maps to the no-security text. With no matching network, capabilities stay unset.
     */
    public BLWifiInfo chooseCurrentWifi(String ssid, String pwd, boolean isSave) {
        BLWifiInfo wifiInfo = new BLWifiInfo();

        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(pwd);

        // A null list of configured networks is replaced by an empty one, so the loop simply finds
        // no match.
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            existingConfigs = Collections.emptyList();
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Stored network SSIDs are compared after quote stripping, so "\"Home\"" matches the
            // user's "Home".
            String eSSID = dealSSid(existingConfig.SSID);
            if (!TextUtils.isEmpty(ssid) && ssid.equals(eSSID)) {
                if (existingConfig.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
                    wifiInfo.setCapabilities(BLMultiResourceFactory.text(
                            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa));
                } else if (!TextUtils.isEmpty(pwd)) {
                    wifiInfo.setCapabilities(BLMultiResourceFactory.text(
                            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep));
                } else {
                    wifiInfo.setCapabilities(BLMultiResourceFactory.text(
                            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no));
                }
                break;
            }
        }
        // The entry is saved whether or not a matching network was found, replacing any saved
        // entry with the same SSID.
        if (isSave) {
            mWifiInfoModel.createOrUpdateWifiInfo(wifiInfo);
        }
        return wifiInfo;
    }

    /**
     * The context must be an Activity, because the watcher thread casts it to post its failure
     * report to the UI thread.
     */
    public void connectWifi(final Context context, final BLWifiInfo wifiInfo) {
        mInConnectWiFi = true;
        final ConnectWifiTask connectWifiTask = new ConnectWifiTask();
        connectWifiTask.execute(wifiInfo);

        // report a failure if the connect task does not finish within 20 seconds
        new Thread() {
            @Override
            public void run() {
                try {
                    // Any exception ends the wait with a failure report, whether it is a timeout
                    // after 20000 ms, an interruption or an exception from the task itself. A
                    // normal return means onPostExecute handles the outcome.
                    connectWifiTask.get(20 * 1000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                // Clearing the flag here makes a late onPostExecute only dismiss
                                // the dialog instead of reporting a second outcome.
                                mInConnectWiFi = false;
                                getMvpView().connectWiFiFail(wifiInfo.getSsid());
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Exposes mInConnectWiFi so callers can tell whether a connection attempt is still
     * outstanding.
     */
    public boolean inConnectWiFi() {
        return mInConnectWiFi;
    }

    /**
     * Shows the progress dialog, connects in the background with a cipher type derived from the
     * capabilities text, then dismisses the dialog and reports the outcome. Its constructor is
     * private, so only this presenter can create it.
     */
    public class ConnectWifiTask extends AsyncTask<BLWifiInfo, Void, Boolean> {

        public BLWifiInfo wifiInfo;

        private ConnectWifiTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (isViewAttached()) {
                getMvpView().progressDialog().show();
            }
        }

        @Override
        public Boolean doInBackground(BLWifiInfo... info) {
            // Only the first argument is used, and it is kept so onPostExecute can report its
            // SSID.
            wifiInfo = info[0];
            return mBLWifiManager.connectWIFI(wifiInfo.getSsid(), wifiInfo.getPassword(),
                    mBLWifiManager.wifiCipherType(wifiInfo.getCapabilities()));
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (isViewAttached()) {
                getMvpView().progressDialog().dismiss();
                if (mInConnectWiFi) {
                    mInConnectWiFi = false;
                    // Success needs both a true result from the connect call and the phone
                    // actually being on the target SSID afterwards.
                    if (result && isWifiConnect(wifiInfo.getSsid())) {
                        getMvpView().connectWiFiCompleted(wifiInfo);
                    } else {
                        getMvpView().connectWiFiFail(wifiInfo.getSsid());
                    }
                }
            }


        }

    }

    public void init() {
        mWifiManager = (WifiManager) getMvpView().getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(mWifiManager);
        mWifiInfoModel = new WifiInfoModel(getMvpView().getContext());
    }

    /**
     * Shows every saved entry; requires init to have created the model.
     */
    public void initData() {
        List<BLWifiInfo> l = mWifiInfoModel.getAllWifiInfo();
        getMvpView().updateWifiList(l);
    }

    /**
     * Shows the current SSID and fills the password only when an entry with that SSID has been
     * saved.
     */
    public void initSsidName() {
        String s = BLNetworkUtils.wifiSSID(getMvpView().getContext());
        // 如果存在，就填充
        BLWifiInfo info = mWifiInfoModel.getWifiInfoBySSID(s);
        getMvpView().updateSSID(s);
        if (info != null) {
            getMvpView().updatePwd(info.getPassword());
        }

    }
}
