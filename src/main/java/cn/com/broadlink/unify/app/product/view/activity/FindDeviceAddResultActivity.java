/*
 * Shows the screen that follows a failed device configuration and routes the user onward. The
 * INTENT_CONFIG_TYPE extra decides two things: what Retry restarts, and whether the other-way
 * button is shown. Each of the three buttons starts its next screen or route first and then
 * finishes this one, so none of them returns here. Type 0 restarts FindDeviceAddActivity with the
 * received INTENT_WIFI extra, type 1 opens the AP scan, and any other type makes Retry only close
 * this screen.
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
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

/**
 * A network configuration that found no device. Retrying starts the same way again (smart config
 * on the INTENT_WIFI network, AP mode with a new AP scan, Fastcon back to the list); a Wi-Fi
 * configuration can also go to the guide of the other way (AddDeviceGuide2Activity).
 */
public class FindDeviceAddResultActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_discover_inteializing_failed)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.product_config_fail_hint)
    public TextView mTVHint;
    @BLViewInject(id = R.id.btn_reload, textKey = R.string.common_device_property_firup_button_retry)
    public Button mBtnRetry;
    @BLViewInject(id = R.id.btn_link, textKey = R.string.product_config_other_way)
    public Button mBtnOtherWay;
    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_device_discover_leave_setup)
    public TextView mTVLeave;

    public int mConfigType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_device_add_result);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // A missing extra reads as 0, so a screen opened without INTENT_CONFIG_TYPE behaves like
        // the type 0 (smart config) case.
        mConfigType = getIntent().getIntExtra("INTENT_CONFIG_TYPE", 0);
        // The test is "at most 1", so types 0 and 1 show the other-way button and type 2 hides it.
        // A negative type would also show it.
        mBtnOtherWay.setVisibility(mConfigType <= 1 ? View.VISIBLE : View.GONE);

        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mConfigType == 0) {
                    Intent intent = new Intent(FindDeviceAddResultActivity.this, FindDeviceAddActivity.class);
                    intent.putExtra("INTENT_CONFIG_TYPE", 0);
                    // The Wi-Fi extra is forwarded exactly as received. If this screen got none,
                    // the restarted configuration gets a null INTENT_WIFI.
                    intent.putExtra("INTENT_WIFI", getIntent().getSerializableExtra("INTENT_WIFI"));
                    startActivity(intent);
                } else if (mConfigType == 1) {
                    startActivity(new Intent(FindDeviceAddResultActivity.this, ApConfigDeviceApScanActivity.class));
                }
                // This runs for every type. For a type other than 0 or 1, Retry starts nothing and
                // only closes this screen, revealing whatever lies beneath it.
                finish();
            }
        });

        mBtnOtherWay.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(FindDeviceAddResultActivity.this, AddDeviceGuide2Activity.class));
                finish();
            }
        });

        mTVLeave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Leaving setup goes to the home route rather than back through the configuration
                // screens.
                RouteNavigator.navigate("/common/home");
                finish();
            }
        });
        setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device));
    }
}
