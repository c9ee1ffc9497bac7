/*
 * Shows the checklist screen that comes before adding a device, and lets the user continue only
 * once Wi-Fi is connected, location is on and location permission is granted. The Next button
 * works only while the confirmation checkbox is ticked. It checks the Wi-Fi connection first, then
 * location services, then permission, and then opens one of two discovery screens chosen by a
 * config flag. When Wi-Fi is not connected, dialogs offer to turn Wi-Fi on or to open Wi-Fi
 * settings. A connectivity receiver, registered only between onResume and onPause, carries the
 * flow forward after the app itself turned Wi-Fi on. Back, Cancel and any finish call made while
 * the screen is in the foreground ask for confirmation first.
 */
package cn.com.broadlink.unify.app.product.view.activity;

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
import cn.com.broadlink.tool.libs.common.tools.BLRomUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import app.common.route.util.RouteNavigator;

@Route(path = "/product/guide1")
public class AddDeviceGuide1Activity extends BaseCordovaActivity {

    @BLViewInject(id = R.id.tv_hint_title, textKey = R.string.common_device_before_setup_tip)
    public TextView   mTVHintTitle;
    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_before_setup1)
    public TextView   mTVHint1;
    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_before_setup2)
    public TextView   mTVHint2;
    @BLViewInject(id = R.id.tv_hint_3, textKey = R.string.common_device_before_setup3)
    public TextView   mTVHint3;
    @BLViewInject(id = R.id.tv_hint_4, textKey = R.string.common_device_before_setup4)
    public TextView   mTVHint4;
    @BLViewInject(id = R.id.tv_title,textKey = R.string.common_device_before_setup)
    public TextView   mTVTitle;
    /**
     * Tapping this layout toggles a "true"/"false" string kept in its view tag, and that string
     * decides both the check icon and whether Next is enabled.
     */
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout mCheckLayout;
    @BLViewInject(id = R.id.txt_check,textKey = R.string.common_device_congfig_not_in_ap_mode_confirm)
    public TextView   mTxtCheck;
    @BLViewInject(id = R.id.img_check)
    public ImageView  mCheckImg;
    @BLViewInject(id = R.id.btn_next,textKey = R.string.common_general_button_next)
    public TextView   mBtnNext;

    @BLViewInject(id = R.id.ll_default_guide)
    public ScrollView mLLDefaultGuide;

    @BLViewInject(id = R.id.tv_tip_native)
    public TextView mTvNativeTips;


    /**
     * Set when the user allows the app to turn Wi-Fi on. While it stays true, the receiver moves
     * on to the discovery page by itself once a connection appears. It is cleared only on that
     * navigation.
     */
    public boolean mIsOpenWifi;
    /**
     * Guards against registering or unregistering the receiver twice, since onResume and onPause
     * can each run many times.
     */
    public boolean mIsRegister;
    public WifiStatusReceiver mWifiBroadcastReceiver;
    /**
     * Holds the latest Wi-Fi or location dialog so the receiver and onDestroy can dismiss it. The
     * cancel and permission-denied dialogs are not stored here.
     */
    public BLAlertDialog mDialog;
    public BLWifiManager mBlWifiManager;

    /**
     * True between onPause and onResume. finish reads it to close directly instead of asking for
     * confirmation.
     */
    public boolean mPause;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        removeLeftAllViews();

        setContentView(R.layout.activity_add_device_guide1);

        // The wrapper built from the system WifiManager reads the radio state and turns Wi-Fi on.
        // It must exist before setListener, because the Next handler uses it.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBlWifiManager = new BLWifiManager(wifiManager);

        initView();

        setListener();
    }

    private void initView() {

        setSwipeBackEnable(false);

        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        // An empty URL shows the built-in scrolling guide and hides the native tip. A non-empty
        // URL hides that guide and shows only the native tip. The web content layout is hidden in
        // both cases.
        String mH5Url = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_ADD_GUIDE_1");

        if (TextUtils.isEmpty(mH5Url)) {
            this.mContentWebLayout.setVisibility(View.GONE);
            mLLDefaultGuide.setVisibility(View.VISIBLE);
            showNativeGuideView(false);

        } else {
            this.mContentWebLayout.setVisibility(View.GONE);
            mLLDefaultGuide.setVisibility(View.GONE);

            showNativeGuideView(true);

        }



        // The padding is applied in both branches. dip2px converts 105 dp to pixels for the screen
        // density, e.g. about 315 px at density 3.
        mContentWebLayout.setPadding(0, 0, 0,  BLConvertUtils.dip2px(this, 105));

    }


    private void setListener() {

        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                showCancelDialog();
            }
        });

        mCheckLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The tag is null before the first tap, and parseBoolean(null) gives false, so the
                // first tap ticks the box. Each later tap flips the stored string.
                boolean isCheck = !Boolean.parseBoolean((String) v.getTag());
                v.setTag(String.valueOf(isCheck));
                mCheckImg.setImageResource(isCheck ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
                mBtnNext.setEnabled(isCheck);
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {

                // The radio state is read up front but used only when Wi-Fi is not connected.
                int wifiState = mBlWifiManager.getWifiState();

                // When already connected, the remaining checks are location services and then
                // permission, and the Wi-Fi prompts below are skipped.
                if (isWifiConnect()) {

                    if (isLocationEnable()) {
                        checkLocationPermiss();

                    } else {
                        showLocationSetDialog();
                    }

                    return;
                }

                // On MI ROMs the settings prompt is always shown. Elsewhere, a radio that is on
                // but not connected also gets the settings prompt. Any other state, such as
                // disabled or still enabling, gets the prompt to turn Wi-Fi on.
                if (BLRomUtils.isMI()) {
                    // 小米机型统一跳转WIFI设置页面
                    showWifiSetDialog();
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    showWifiSetDialog();
                } else {
                    //未打开WIFI
                    showEnableWifiDialog();
                }


            }
        });
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermiss() {

        // If location permission is already granted, it goes straight to discovery. Otherwise it
        // requests permission; a grant continues to discovery, and a denial offers a jump to this
        // app's system settings page.
        if (!BLAppPermissionUtils.isGranted(new String[]{"android.permission-group.LOCATION"})) {
            BLAppPermissionUtils.permission("android.permission-group.LOCATION").callback(new BLAppPermissionUtils.FullCallback() {

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    toFindDevicePage();
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever,
                                     List<String> permissionsDenied) {

                    BLAlertDialog.Builder(AddDeviceGuide1Activity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_general_permission_turn_on_location))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_obtain_wifi))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button mBtnConfim) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Builds a "package:<this app's package>" URI so the details
                                    // settings page opens for this app.
                                    intent.setData(Uri.parse(RouteNavigator.builder("package:")
                                            .append(getPackageName()).toString()));
                                    startActivity(intent);
                                }
                            }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button mBtnCancel) {

                        }
                    }).show();

                }
            }).request();

        } else {
            toFindDevicePage();
        }
    }

    /**
     * Replaces any earlier stored dialog. Connect opens the system Wi-Fi settings, and the user
     * comes back and presses Next again, since mIsOpenWifi is not set on this path.
     */
    private void showWifiSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_sure_homewifi_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_connect), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button mBtnConfim) {
                        toWifiSettingPage();

                    }
                });
        mDialog.show();

    }

    /**
     * Not Allow falls back to the settings prompt. Allow sets mIsOpenWifi before calling openWifi
     * so the receiver can continue when the connection arrives. If openWifi returns false, the
     * settings prompt is shown and the flag stays set.
     */
    private void showEnableWifiDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_congfig_allowed_wlane_notice))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_congfig_not_allow), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button mBtnCancel) {
                        showWifiSetDialog();
                    }
                })
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_congfig_allow), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button mBtnConfim) {
                        mIsOpenWifi = true;
                        if (!mBlWifiManager.openWifi()) {
                            showWifiSetDialog();
                        }
                    }

                });
        mDialog.show();
    }

    /**
     * Continue Setup has no listener of its own. Leave Setup navigates to the home route, and this
     * dialog is not stored in mDialog.
     */
    private void showCancelDialog() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(final Button mBtnCancel) {
                        toHomeActivity();
                    }
                }).show();
    }

    /**
     * Go to Settings opens the system location source settings. The user then returns and retries,
     * or the receiver retries on the next connectivity broadcast.
     */
    private void showLocationSetDialog() {
        mDialog = BLAlertDialog.Builder(this)
                .setTitle(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service))
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_configure_open_location_service_gps))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button mBtnCancel) {
                        toLocationSettingPage();

                    }
                });
        mDialog.show();

    }

    /**
     * Reports only whether the Wi-Fi network is connected. It does not check whether that network
     * has internet access.
     */
    private boolean isWifiConnect() {
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nwInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return nwInfo.isConnected();
    }

    /**
     * Below API 23 location is treated as on. From API 23, only the GPS provider counts, so
     * network-only location mode reports false.
     */
    private boolean isLocationEnable() {

        //  版本适配
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }

        LocationManager locationManager;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    /**
     * Leaving goes through the router to the home route, without an explicit finish of this
     * activity.
     */
    private void toHomeActivity() {
        RouteNavigator.navigate("/common/home");
    }

    private void toLocationSettingPage() {
        Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(wifiSettingsIntent);
    }

    private void toWifiSettingPage() {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);
    }

    /**
     * The smart-priority flag picks the smart-config Wi-Fi info screen; otherwise the AP scan
     * screen opens. This activity stays on the back stack.
     */
    private void toFindDevicePage() {
        Intent intent = new Intent();
        if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
            intent.setClass(this, DeviceSmartConfigWifiInfoActivity.class);
        }else {
            intent.setClass(this,ApConfigDeviceApScanActivity.class);
        }

        startActivity(intent);

    }

    /**
     * Back never closes the screen directly. It always asks through the cancel dialog.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * A finish that is already in progress passes through. While paused, finish closes at once. In
     * the foreground, the call is turned into the cancel prompt, so callers cannot close this
     * screen silently.
     */
    @Override
    public void finish() {
        if (!isFinishing()) {
            if (mPause) {
                super.finish();
                return;
            }
            showCancelDialog();
        } else {
            super.finish();
        }
    }

    /**
     * A receiver is created only when the field is null, which unregister guarantees by clearing
     * it. So each resume registers one fresh receiver for connectivity changes.
     */
    public void registerBroadcastReceiver() {
        if (!mIsRegister) {
            mIsRegister = true;
            if (mWifiBroadcastReceiver == null) {
                mWifiBroadcastReceiver = new WifiStatusReceiver();
                IntentFilter mWifiFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(mWifiBroadcastReceiver, mWifiFilter);
            }
        }
    }

    /**
     * Clears the receiver reference so the next registerBroadcastReceiver creates a new instance.
     */
    public void unregisterBroadcastReceiver() {
        if (mIsRegister) {
            if (mWifiBroadcastReceiver != null) {
                unregisterReceiver(mWifiBroadcastReceiver);
                mWifiBroadcastReceiver = null;
            }
            mIsRegister = false;
        }
    }

    /**
     * Unregistering here keeps the receiver from showing dialogs or navigating while the screen is
     * in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcastReceiver();
        mPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBroadcastReceiver();
        mPause = false;
    }

    /**
     * Only the stored dialog is dismissed. The cancel and permission-denied dialogs are not
     * tracked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Reacts to connectivity broadcasts, but only while Wi-Fi is connected. It dismisses the
     * stored dialog, and if the app turned Wi-Fi on itself, it continues the flow without waiting
     * for Next.
     */
    public class WifiStatusReceiver extends BroadcastReceiver {

        /**
         * Only this activity creates instances, through registerBroadcastReceiver.
         */
        private WifiStatusReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isWifiConnect()) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                if (mIsOpenWifi) {
                    // With location off, the location dialog is shown and mIsOpenWifi stays true,
                    // so a later connectivity broadcast retries. With location on, the flag is
                    // cleared first so repeated broadcasts open discovery only once.
                    if (!isLocationEnable()) {
                        showLocationSetDialog();
                    } else {
                        mIsOpenWifi = false;
                        toFindDevicePage();
                    }
                }
            }
        }
    }

    /**
     * Builds the tip as the first text, an inline image, then the second text. The text is set
     * even when show is false, and the flag controls only visibility.
     */
    private void showNativeGuideView(boolean show){

           BLSpanUtils builder = new BLSpanUtils();

           builder.append(BLMultiResourceFactory.text(R.string.device_config_guid_1));
           builder.appendImage(R.drawable.vector_drawable_runxin,2);
           builder.append(BLMultiResourceFactory.text(R.string.device_config_guid_2));

           mTvNativeTips.setText(builder.create());
           mTvNativeTips.setVisibility(show?View.VISIBLE:View.GONE);

    }

}
