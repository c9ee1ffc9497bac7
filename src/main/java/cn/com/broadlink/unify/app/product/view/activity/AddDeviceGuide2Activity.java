/*
 * Shows a device setup guide step, either as an online H5 page or as a built-in guide with an
 * animated image. A confirm checkbox enables Next. Next checks Wi-Fi, then the location service,
 * then location permission, and each failed check shows a dialog pointing to the matching system
 * settings. When all pass, the device-finding screen opens. A connectivity receiver, registered in
 * onResume and removed in onPause, continues the flow by itself once Wi-Fi connects after the user
 * agreed to turn it on. Leaving by back, cancel or finish while in the foreground goes through a
 * confirm dialog that can route to home.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLRomUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.product.constants.ActivityPathProduct;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.common.route.util.RouteNavigator;

import java.util.List;

@Route(path = "/product/guide2")
public class AddDeviceGuide2Activity extends BaseCordovaActivity {

    /**
     * Request code passed with the location-settings intent in requestDeviceApList.
     */
    public static final int RQ_GPS = 1432;

    @BLViewInject(id = R.id.txt_title, textKey = R.string.common_device_congfig_ap_setup)
    public TextView               mTxtTitle;
    @BLViewInject(id = R.id.txt_tip, textKey = R.string.common_device_congfig_ap_setup_tips1)
    public TextView               mTxtTip;
    @BLViewInject(id = R.id.txt_tip_two, textKey = R.string.common_device_congfig_ap_setup_tips2)
    public TextView               mTxtTipTwo;
    @BLViewInject(id = R.id.img_slow_flash)
    public ImageView mImgSlowFlash;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public TextView               mBtnNext;
    @BLViewInject(id = R.id.txt_check, textKey = R.string.common_device_congfig_not_in_ap_mode_confirm)
    public TextView               mTxtCheck;
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout           mCheckLayout;
    @BLViewInject(id = R.id.img_check)
    public ImageView              mCheckImg;
    @BLViewInject(id = R.id.ll_default_guide)
    public ScrollView                     mLLDefaultGuide;

    /**
     * Set when the user agrees to turn Wi-Fi on; WifiStatusReceiver reads it to move on to the
     * find-device page once Wi-Fi connects, and clears it only when it does so.
     */
    public boolean mIsOpenWifi;

    /**
     * Holds only the latest enable-Wi-Fi, Wi-Fi settings or location dialog; the cancel and
     * permission dialogs are not stored here, so onDestroy and the receiver do not dismiss them.
     */
    public BLAlertDialog mDialog;
    /**
     * Created in onCreate before setListener, whose Next handler reads the Wi-Fi state through it.
     */
    public BLWifiManager mBlWifiManager;

    /**
     * Nulled on unregister, so each resume registers a new instance.
     */
    public WifiStatusReceiver mWifiBroadcastReceiver;
    /**
     * Guards against registering or unregistering twice across resume and pause.
     */
    public boolean            mIsRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_guide2);
        // Cleared before setListener adds the cancel button on the left.
        removeLeftAllViews();
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBlWifiManager = new BLWifiManager(wifiManager);
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void initView() {
        setSwipeBackEnable(false);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // With no URL the built-in ScrollView guide and its looping image replace the web layout.
        String url = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_2");
        if(TextUtils.isEmpty(url)) {
            mContentWebLayout.setVisibility(View.GONE);
            mLLDefaultGuide.setVisibility(View.VISIBLE);
            BLImageLoader.loadLocalGif(this,R.mipmap.gif_product_icon_slow_flash).into(mImgSlowFlash);
        } else {
            // Appends the category id from ActivityPathProduct, choosing the separator by whether
            // a query already exists: guide.html becomes guide.html?categoryid=7, and
            // guide.html?lang=en becomes guide.html?lang=en&categoryid=7.
            if(!TextUtils.isEmpty(ActivityPathProduct.CATEGORY_ID)) {
                url = RouteNavigator.builder(url).append(url.contains("?") ? "&" : "?").append("categoryid=").append(ActivityPathProduct.CATEGORY_ID).toString();
            }
            loadUrl(url);
            mContentWebLayout.setVisibility(View.VISIBLE);
            mLLDefaultGuide.setVisibility(View.GONE);
        }
        // Applied in both branches, even when the web layout is hidden; 105 dp is converted to
        // pixels for the screen density.
        mContentWebLayout.setPadding(0,0,0, BLConvertUtils.dip2px(this,105));
    }

    private void setListener() {
        // Cancel on the left asks for confirmation before leaving, the same as back.
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
            getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    showCancelDialog();
                }
            });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Read up front but only used once Wi-Fi is known not to be connected.
                int wifiState = mBlWifiManager.getWifiState();
                // Order is connected Wi-Fi, then location service, then location permission; a
                // failure at each stage shows its own dialog.
                if (isWifiConnect()) {
                    if (isLocationEnable()) {
                        checkLocationPermiss();
                    } else {
                        showLocationSetDialog();
                    }
                } else if (BLRomUtils.isMI()) {
                    showWifiSetDialog();
                }else if(wifiState == WifiManager.WIFI_STATE_ENABLED){
                    showWifiSetDialog();
                }else{
                    showEnableWifiDialog();
                }
            }
        });

        mCheckLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The tag stores the checked state as a string; a missing tag parses as false, so
                // the first tap checks the box and enables Next.
                boolean isChecked = !Boolean.parseBoolean((String) v.getTag());
                v.setTag(String.valueOf(isChecked));
                mCheckImg.setImageResource(isChecked ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
                mBtnNext.setEnabled(isChecked);
            }
        });
    }

    private void showCancelDialog() {
        // Continue has no listener; only the leave button acts, routing to home.
        BLAlertDialog.Builder(this)
            .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
            .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
            .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toHomeActivity();
                    }
                })
            .show();
    }

    private void toHomeActivity(){
        RouteNavigator.navigate("/common/home");
    }

    private void showEnableWifiDialog() {
        mDialog = BLAlertDialog.Builder(this)
            .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_allowed_wlane_notice))
            .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_congfig_not_allow),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // Declining still offers the Wi-Fi settings route rather than ending the
                        // flow.
                        showWifiSetDialog();
                    }
                }).setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_allow),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // Set before trying, so the receiver continues the flow as soon as the
                        // connection arrives.
                        mIsOpenWifi = true;
                        // When openWifi reports failure, the user is sent to the Wi-Fi settings
                        // dialog instead.
                        if (!mBlWifiManager.openWifi()) {
                            showWifiSetDialog();
                        }
                    }
                });
        mDialog.show();
    }

    private void showLocationSetDialog(){
        mDialog = BLAlertDialog.Builder(this)
            .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toLocationSettingPage();
                    }
                });
        mDialog.show();
    }

    private void showWifiSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
            .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_homewifi_notice))
            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
            .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toWifiSettingPage();
                    }
                });
        mDialog.show();
    }

    private boolean isWifiConnect() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    private boolean isLocationEnable() {
        // Below Android 6.0 the location service counts as on; from 6.0 only the GPS provider is
        // checked, so network-only location counts as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    private void checkLocationPermiss() {
        // Asks for the whole location permission group; granting leads on to requestDeviceApList,
        // denying offers this app's page in system settings.
        if (!BLAppPermissionUtils.isGranted(Manifest.permission_group.LOCATION)) {
            BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION)
                .callback(new BLAppPermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        requestDeviceApList();
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {

                        BLAlertDialog.Builder(AddDeviceGuide2Activity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory
                                .text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                                new BLAlertDialog.OnBLDialogBtnListener() {
                                    @Override
                                    public void onClick(Button button) {
                                        // Opens this app's details page in system settings,
                                        // addressed by a package: URI built from the package name.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri uri = Uri.parse(RouteNavigator.builder("package:").append(getPackageName()).toString());
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                            .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null)
                            .show();
                    }
                })
                .request();
        } else {
            requestDeviceApList();
        }
    }

    private void requestDeviceApList() {
        // Checked again here since this also runs from the permission callback, after the prompt
        // was answered.
        if (isLocationEnable()) {
            toFindDevicePage();
        } else {
            BLAlertDialog.Builder(AddDeviceGuide2Activity.this)
                .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set),
                    new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started for a result with RQ_GPS, unlike toLocationSettingPage,
                            // which opens the same settings screen with a plain start.
                            startActivityForResult(intent, RQ_GPS);
                        }
                    })
                .show();
        }
    }


    private void toFindDevicePage() {
        Intent intent = new Intent();
        // The app-wide add-device configuration chooses between the AP scan screen and the
        // smart-config Wi-Fi info screen.
        if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
            intent.setClass(this, ApConfigDeviceApScanActivity.class);
        } else {
            intent.setClass(this, DeviceSmartConfigWifiInfoActivity.class);
        }
        startActivity(intent);
    }

    private void toWifiSettingPage() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void toLocationSettingPage() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * True between onPause and onResume; finish reads it to decide whether to confirm first.
     */
    public boolean mPause;

    // While in the foreground, finishing asks the user to confirm leaving the setup first
    @Override
    public void finish() {
        // Once already finishing, or while paused, the call goes straight to super.finish with no
        // dialog.
        if (!isFinishing() && !mPause) {
            showCancelDialog();
        } else {
            super.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's leave button moves on, to home.
        showCancelDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
        mPause = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No connectivity events are handled while paused, for example while the Wi-Fi settings
        // screen is in front.
        unregisterBroadcastReceiver();
        mPause = true;
    }

    public void registerBroadcastReceiver() {
        if (!mIsRegister) {
            mIsRegister = true;
            if (mWifiBroadcastReceiver == null) {
                mWifiBroadcastReceiver = new WifiStatusReceiver();
                IntentFilter wifiIntentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mWifiBroadcastReceiver, wifiIntentFilter);
            }
        }
    }

    public void unregisterBroadcastReceiver() {
        if (mIsRegister) {
            if (mWifiBroadcastReceiver != null) {
                unregisterReceiver(mWifiBroadcastReceiver);
                // Cleared so the next registerBroadcastReceiver builds and registers a fresh
                // receiver.
                mWifiBroadcastReceiver = null;
            }
            mIsRegister = false;
        }
    }

    public class WifiStatusReceiver extends BroadcastReceiver {

        private WifiStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a connected Wi-Fi network triggers anything; disconnections are ignored.
            if (isWifiConnect()) {
                // Closes whichever stored dialog was shown last, such as the Wi-Fi settings
                // prompt.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // Continues by itself only after the user chose to turn Wi-Fi on; otherwise the
                // user presses Next again.
                if (mIsOpenWifi) {
                    if (isLocationEnable()) {
                        mIsOpenWifi = false;
                        toFindDevicePage();
                    } else {
                        // mIsOpenWifi stays set, so a later connectivity event tries again.
                        showLocationSetDialog();
                    }
                }
            }
        }
    }
}
