/*
 * Gives three ways out after no device AP was found, and each one closes this screen. Retry goes
 * back to the AP scan screen, the Wi-Fi settings button opens the connect-error screen, and
 * leaving routes to the home page. Each button uses an OnSingleClickListener, so its work sits in
 * doOnClick.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

/**
 * No device AP was found or joined. The scan can be run again, the AP joined by hand in the
 * Wi-Fi settings (the error screen watches for it), or the setup left.
 */
public class ApConfigNotFoundDeviceApActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_ap_no_find)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_congfig_ap_setup_tips1)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_device_property_firup_button_retry)
    public Button mBtnRetry;
    @BLViewInject(id = R.id.btn_wifi_setting, textKey = R.string.common_device_congfig_open_wifi_settings)
    public Button mBtnWifiSetting;
    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_device_discover_leave_setup)
    public TextView mTVLeave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_config_not_found);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ApConfigNotFoundDeviceApActivity.this, ApConfigDeviceApScanActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an ApConfigDeviceApScanActivity already on the
                // back stack and drops the screens above it, instead of stacking a second scan
                // screen; if none is on the stack, a new one starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        mBtnWifiSetting.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(ApConfigNotFoundDeviceApActivity.this, ApConfigConnectDeviceApErrActivity.class));
                // finish() takes this screen off the stack, so going back from the error screen
                // does not return here.
                finish();
            }
        });
        mTVLeave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Routes to the home page by path; finish() then closes only this screen, not the
                // others left on the stack.
                RouteNavigator.navigate("/common/home");
                finish();
            }
        });
    }
}
