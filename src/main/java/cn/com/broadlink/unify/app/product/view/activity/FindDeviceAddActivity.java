/*
 * Drives one configuration through FindDeviceAddProductPresenter and leaves for the next screen on
 * its outcome. onCreate reads the extras, attaches the presenter and calls startConfig, which
 * picks the presenter method by mConfigType. The presenter reports through updateProgess,
 * deviceConfigList, addSuccess, addFail, productInfoNotRelease and checkWifiSSidResult. In AP
 * mode, step 1 starts the SSID check and a fail timer, and the first right SSID starts the device
 * scan; mApScanStarted links these. onDestroy stops the scan, the timer and the view, and cancels
 * smart config unless it was handed over.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceAddProductPresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceAddView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

import java.util.ArrayList;

/**
 * Runs one network configuration and shows its three steps. INTENT_CONFIG_TYPE picks it: 0 smart
 * config and 1 AP mode with the INTENT_WIFI network, 2 a Fastcon device and 3 a Fastcon
 * sub-device (INTENT_DEVICE, with its product) through their gateway. The devices configured go
 * on to the device list (Wi-Fi) or the room choice (Fastcon); a failure opens the result page.
 */
public class FindDeviceAddActivity extends TitleActivity implements IFindDeviceAddView {

    /** Seconds a configuration may take. */
    public static final int CONFIG_TIMEOUT = 60;

    /**
     * Not constructed in this class; onCreate relies on ActivityHelper.inject having set it before
     * attachView is called.
     */
    public FindDeviceAddProductPresenter mPresenter;

    @BLViewInject(id = R.id.tv_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_step_one, textKey = R.string.product_config_step_network)
    public TextView mTVStepOne;
    @BLViewInject(id = R.id.tv_step_two, textKey = R.string.product_config_step_found)
    public TextView mTVStepTwo;
    @BLViewInject(id = R.id.tv_step_three, textKey = R.string.product_config_step_ready)
    public TextView mTVStepThree;
    @BLViewInject(id = R.id.btn_cancel, textKey = R.string.common_general_button_cancel)
    public Button mBtnCancel;

    public int mConfigType;
    public BLWifiInfo mWifiInfo;
    public BLDNADevice mDevice;
    public BLProductInfo mProductInfo;
    /** The AP-mode device is being looked for on the home network. */
    public boolean mApScanStarted;
    /** The smart configuration went on to the device list, which carries it on. */
    public boolean mHandedOver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device_add);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // Swipe-back is off and back opens the cancel dialog, so the screen is left only through
        // that dialog or a result.
        setSwipeBackEnable(false);

        // A missing extra falls back to 0; extras a type does not use, such as INTENT_DEVICE for
        // Wi-Fi, are read anyway and may be null.
        mConfigType = getIntent().getIntExtra("INTENT_CONFIG_TYPE", 0);
        mWifiInfo = (BLWifiInfo) getIntent().getSerializableExtra("INTENT_WIFI");
        mDevice = getIntent().getParcelableExtra("INTENT_DEVICE");
        mProductInfo = getIntent().getParcelableExtra("mProductInfo");

        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showCancelDialog();
            }
        });

        // The title starts at 0 percent; updateProgess raises it.
        mTVTitle.setText(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_device, 0));
        mPresenter.attachView(this);
        startConfig();
    }

    private void startConfig() {
        if (mConfigType == 0) {
            mPresenter.startSmartConfig(mWifiInfo, CONFIG_TIMEOUT);
        } else if (mConfigType == 1) {
            mPresenter.startApConfig(mWifiInfo, this);
        } else if (mConfigType == 2) {
            mPresenter.startFastcon(mDevice, mProductInfo, CONFIG_TIMEOUT);
        } else {
            // Any type other than 0, 1 or 2 runs the sub-device Fastcon path.
            mPresenter.startSubDevFastcon(mDevice, mProductInfo, CONFIG_TIMEOUT);
        }
    }

    private void showCancelDialog() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        RouteNavigator.navigate("/common/home");
                        finish();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Smart config is cancelled unless deviceConfigList handed it over with time left; the AP
        // scan, the SSID timer and detachView run for every type.
        if (mConfigType == 0 && !mHandedOver) {
            mPresenter.cancelSmartConfig();
        }
        mPresenter.stopScanApDevice();
        mPresenter.destoryCheckWifiSSidTimer();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addFail() {
        // Returns early once the screen is finishing, so a late fail, such as the AP timer firing
        // after a result, opens nothing.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, FindDeviceAddResultActivity.class);
        intent.putExtra("INTENT_CONFIG_TYPE", mConfigType);
        intent.putExtra("INTENT_WIFI", mWifiInfo);
        // INTENT_VALUE false marks a failure on the result page; the type and network go along
        // with it.
        intent.putExtra("INTENT_VALUE", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void updateProgess(int step) {
        int done = getResources().getColor(R.color.theme_normal);
        TextView[] steps = {mTVStepOne, mTVStepTwo, mTVStepThree};
        // The title tells the progress in percent, a third for each step done.
        mTVTitle.setText(BLMultiResourceFactory.text(R.string.common_device_discover_inteializing_device, Math.min(step, 3) * 100 / 3));
        // Steps up to the given one take the done colour; no colour is ever reset here, so the
        // shown progress only grows.
        for (int i = 0; i < steps.length && i < step; i++) {
            steps[i].setTextColor(done);
        }
        // In AP mode the phone goes back to the home network; the device is looked for once it is
        // there, and the configuration fails when the phone is not back in time.
        if (step == 1 && mConfigType == 1) {
            mPresenter.startCheckWifiSSidTimer(mWifiInfo);
            // Posted on a view, so it runs on the UI thread after CONFIG_TIMEOUT seconds (60 000
            // ms); it fails the configuration only if the scan has not started by then.
            mTVTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mApScanStarted) {
                        addFail();
                    }
                }
            }, CONFIG_TIMEOUT * 1000L);
        }
    }

    @Override
    public void deviceConfigList(ArrayList<BLDNADevice> devices, int secondsLeft) {
        // Handed over only for smart config with time left: 20 s left gives true, and the list
        // page gets 20 and INTENT_ACTION true; 0 or less gives false, so onDestroy cancels smart
        // config.
        mHandedOver = mConfigType == 0 && secondsLeft > 0;
        Intent intent = new Intent(this, ConfigDeviceListActivity.class);
        intent.putParcelableArrayListExtra("INTENT_DEVICE", devices);
        intent.putExtra("INTENT_WIFI", mWifiInfo);
        // Negative times left are clamped to 0.
        intent.putExtra("INTENT_TIME_OUT", Math.max(secondsLeft, 0));
        intent.putExtra("INTENT_ACTION", mHandedOver);
        startActivity(intent);
        finish();
    }

    @Override
    public void addSuccess(BLDNADevice device, BLProductInfo productInfo) {
        // Fastcon success goes to the room choice with the device and product under the same extra
        // keys this screen reads.
        Intent intent = new Intent(this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void productInfoNotRelease() {
        startActivity(new Intent(this, ProductInfoNotReleaseActivity.class));
        finish();
    }

    /**
     * May be called from a timer thread, so the check runs on the UI thread.
     */
    @Override
    public void checkWifiSSidResult(final boolean right) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the first true result acts. It sets the flag, which also stops the fail
                // timer from failing, stops the SSID timer and starts the device scan. False
                // results are ignored, and the fail timer covers a phone that never returns to the
                // home network.
                if (right && !mApScanStarted && !isFinishing()) {
                    mApScanStarted = true;
                    mPresenter.destoryCheckWifiSSidTimer();
                    mPresenter.startScanApDevice();
                }
            }
        });
    }
}
