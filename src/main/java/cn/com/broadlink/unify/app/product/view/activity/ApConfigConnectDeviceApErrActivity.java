/*
 * Shown when the device's hotspot could not be joined automatically. It sends the user to the
 * system Wi-Fi settings and watches connectivity changes until the phone is on a device hotspot.
 * The home network SSID is read once in onCreate, before the user switches networks, and is later
 * passed on together with the device hotspot SSID. A connectivity receiver exists only between
 * onResume and onPause, and each broadcast rereads the current SSID through isApWifi. A match
 * moves on to ApWifiConnectedFinishActivity and closes this screen, while cancel and back both
 * lead to a leave-setup dialog.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Arrays;
import java.util.List;

public class ApConfigConnectDeviceApErrActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_scan_ap_unable)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_scan_ap_unable_note)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_wifi_setting, textKey = R.string.common_device_congfig_open_wifi_settings)
    public Button   mBtnOpenSettings;
    @BLViewInject(id = R.id.btn_not_search_ap, textKey = R.string.common_device_ap_no_find)
    public Button   mBtnNotSearchAp;
    /**
     * SSID of the network the phone was on when this screen opened; forwarded as INTENT_WIFI_SSID.
     */
    public String                 mWiFiSSID;
    /**
     * Non-null only while registered. The null checks on it keep register and unregister from
     * running twice.
     */
    public WifiBroadcastReceiver mWifiBroadcastReceiver;


    /**
     * Returns true when the SSID starts with any entry of the device_ap_prefixes array, and false
     * for a null or empty SSID. For example, with a prefix "ABC_", the SSID "ABC_1234" matches and
     * "Home" does not.
     */
    private boolean isApWifi(String wifiSSID) {
        if (!TextUtils.isEmpty(wifiSSID)) {
            String[] deviceApPrefixes           = getResources().getStringArray(R.array.device_ap_prefixes);
            List<String> deviceApPrefixesArray = Arrays.asList(deviceApPrefixes);
            for (String deviceApPrefixe : deviceApPrefixesArray) {
                if (wifiSSID.startsWith(deviceApPrefixe) || wifiSSID.equals(deviceApPrefixe)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apconfig_connect_device_ap_error);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // Captured before the user leaves for Wi-Fi settings, so it still names the network in use
        // before the device hotspot was joined.
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);
        setListener();
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });

        mBtnOpenSettings.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        mBtnNotSearchAp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Replaces this error page with the not-found help screen.
                Intent intent = new Intent(ApConfigConnectDeviceApErrActivity.this, ApConfigNotFoundDeviceApActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Choosing to continue keeps the user on this screen. Choosing to leave routes to the home
     * screen and then closes this one.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toHomeActivity();
                    }
                }).show();

    }

    /**
     * ssid is the device hotspot just joined and goes out as INTENT_DEVICE_SSID, beside mWiFiSSID
     * as INTENT_WIFI_SSID. finish() drops this error page so back does not return to it.
     */
    private void toConnectDeviceApSuccesActivity(final String ssid) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
        intent.putExtra("INTENT_DEVICE_SSID", ssid);
        intent.setClass(ApConfigConnectDeviceApErrActivity.this, ApWifiConnectedFinishActivity.class);
        startActivity(intent);
        finish();
    }

    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    /**
     * Registering on resume makes the check run again after the user comes back from the Wi-Fi
     * settings opened by mBtnOpenSettings.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
    }


    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcastReceiver();
    }

    public void registerBroadcastReceiver() {
        if (mWifiBroadcastReceiver == null) {
            mWifiBroadcastReceiver = new WifiBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mWifiBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterBroadcastReceiver() {
        if (mWifiBroadcastReceiver != null) {
            unregisterReceiver(mWifiBroadcastReceiver);
            // Cleared so the next onResume registers a fresh receiver.
            mWifiBroadcastReceiver = null;
        }
    }

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        /**
         * Ignores the intent's contents and reads the SSID itself, so any connectivity broadcast
         * triggers a check of the current network.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String currentApWifi = BLNetworkUtils.wifiSSID(ApConfigConnectDeviceApErrActivity.this);
            if (isApWifi(currentApWifi)) {
                toConnectDeviceApSuccesActivity(currentApWifi);
            }
        }
    }

}
