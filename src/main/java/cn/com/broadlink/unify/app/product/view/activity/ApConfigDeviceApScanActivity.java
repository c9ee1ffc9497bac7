/*
 * Finds and joins a device's Wi-Fi hotspot during AP-mode setup, acting as the view for
 * ProductDeviceApPresenter. onCreate records the current SSID, creates the presenter and reads an
 * optional ScanResult passed as INTENT_WIFI. Each onResume registers the presenter's receiver,
 * then either connects straight to that passed hotspot or starts a scan. On API 23 and above a
 * scan first needs location permission and an enabled location provider. The presenter reports
 * back through the three result callbacks, and each one opens the next screen: a hotspot list, the
 * connected screen, or one of two error screens.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductDeviceApPresenter;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class ApConfigDeviceApScanActivity extends TitleActivity implements IProductDeviceApMvpView {

    /**
     * Created in initData and used by the lifecycle methods that follow onCreate; detached in
     * onDestroy.
     */
    public ProductDeviceApPresenter mProductDeviceApPresenter;
    @BLViewInject(id = R.id.tv_loading, textKey = R.string.common_device_congfig_wait_for_ap)
    public TextView             mTvLoading;
    /**
     * Hotspot handed in through INTENT_WIFI. While it is set, each onResume connects to it instead
     * of scanning; it is cleared at the first connect result.
     */
    public ScanResult mApWifiInfo;
    /**
     * SSID of the network in use when this screen was created; passed on as INTENT_WIFI_SSID once
     * a device hotspot is joined.
     */
    public String             mWiFiSSID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_ap_scan);
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        // The presenter is created and attached here, before its receiver setup and before
        // onResume calls into it.
        mProductDeviceApPresenter = new ProductDeviceApPresenter(this);
        mProductDeviceApPresenter.attachView(this);
        mProductDeviceApPresenter.initWifiConnectReceiver();
        mApWifiInfo = (ScanResult) getIntent().getParcelableExtra("INTENT_WIFI");
    }

    private void initView() {
        // Swipe-back is turned off; back and the left cancel button both go through
        // showCancelDialog instead.
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });

    }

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
     * Routes to the home screen, then closes this one through back().
     */
    private void toHomeActivity() {
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * A new intent delivered to this running activity starts a fresh scan. Its extras are not
     * read, so mApWifiInfo keeps its current value.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mProductDeviceApPresenter.scanApList(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProductDeviceApPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        mProductDeviceApPresenter.unregisterReceiver(this);
    }

    /**
     * Runs on first start and on every return to this screen. The passed hotspot is tried only
     * while mApWifiInfo is non-null; once onDeviceAPConnectResult clears it, later resumes scan
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        mProductDeviceApPresenter.registerReceiver(this);
        if (null != mApWifiInfo) {
            mProductDeviceApPresenter.connectAp(this, mApWifiInfo.SSID);
        }else {
            deviceApScan();
        }
    }

    /**
     * 扫描AP
     */
    private void deviceApScan() {
        // Below API 23 the scan starts at once; from API 23 the location permission is checked
        // first.
        if (Build.VERSION.SDK_INT < 23) {
            requestDeviceApList();
        } else {
            checkLocationPermiss();
        }
    }

    /**
     * If the permission is already held, the list is requested at once. Otherwise the permission
     * is requested: a grant continues to requestDeviceApList, and a denial shows a dialog that can
     * open this app's settings page, with no scan started.
     */
    private void checkLocationPermiss() {
        if (!BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.LOCATION})) {
            BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new BLAppPermissionUtils.FullCallback() {
                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    BLAlertDialog.Builder(ApConfigDeviceApScanActivity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {
                                    // This app's details page in system settings, addressed by a
                                    // package: URI, where the permission can be granted by hand.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse(new StringBuilder("package:").append(getPackageName()).toString()));
                                    startActivity(intent);
                                }
                            }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {

                        }
                    }).show();
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    requestDeviceApList();
                }
            }).request();
        } else {
            requestDeviceApList();
        }
    }

    /**
     * 查询 WIFI 热点列表
     */
    private void requestDeviceApList() {
        // A scan starts only when gpsEnable reports a provider on. Otherwise the location-source
        // settings are offered and nothing is scanned until the next attempt.
        if (gpsEnable()) {
            mProductDeviceApPresenter.scanApList(this);
        } else {
            BLAlertDialog.Builder(this)
                    .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    private boolean gpsEnable() {
        // Treated as enabled below API 23. Either the GPS or the network provider counts as
        // enabled.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return enabled;
    }

    /**
     * Picks the next step by hotspot count. A null or empty list opens
     * ApConfigNotFoundDeviceApActivity, a single hotspot is joined directly through the presenter,
     * and two or more open ProductDeviceApListActivity with the whole list as INTENT_VALUE. For
     * example, a scan returning three matches shows the list screen.
     */
    @Override
    public void onDeviceAPScanResult(List<ScanResult> wifiList) {
        if (wifiList != null && wifiList.size() > 0) {
            if (wifiList.size() > 1) {
                Intent intent = new Intent(ApConfigDeviceApScanActivity.this, ProductDeviceApListActivity.class);
                intent.putParcelableArrayListExtra("INTENT_VALUE", (ArrayList<? extends Parcelable>) wifiList);
                startActivity(intent);
            } else {
                mProductDeviceApPresenter.connectAp(this, wifiList.get(0).SSID);
            }
        } else {
            startActivity(new Intent(this, ApConfigNotFoundDeviceApActivity.class));
        }
    }

    /**
     * mApWifiInfo is cleared before branching, so a failed connect to a passed-in hotspot is not
     * retried on the next onResume; that resume scans instead. On success, the original SSID and
     * the joined hotspot SSID go to ApWifiConnectedFinishActivity as INTENT_WIFI_SSID and
     * INTENT_DEVICE_SSID.
     */
    @Override
    public void onDeviceAPConnectResult(String apSsid, boolean connected) {
        BLLogUtils.d("ApConnect", connected + "");
        mApWifiInfo = null;
        if (connected) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
            intent.putExtra("INTENT_DEVICE_SSID", apSsid);
            intent.setClass(ApConfigDeviceApScanActivity.this, ApWifiConnectedFinishActivity.class);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, ApConfigNotFoundDeviceApActivity.class));
        }
    }

    /**
     * When the presenter cannot start a Wi-Fi scan, the user is sent to the manual-connect error
     * screen.
     */
    @Override
    public void onStartScanWifiError() {
        startActivity(new Intent(this, ApConfigConnectDeviceApErrActivity.class));
    }

    /**
     * This screen shows no progress UI of its own: progressDialog returns null and the two bar
     * callbacks do nothing.
     */
    @Override
    public BLProgressDialog progressDialog() {
        return null;
    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
