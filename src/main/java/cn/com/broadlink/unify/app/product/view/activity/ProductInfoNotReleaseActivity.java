/*
 * Shows a not-supported message whose only button sends the user to the home route and closes this
 * screen.
 */
package cn.com.broadlink.unify.app.product.view.activity;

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
 * The device's product is not released in the cloud, so the device cannot be added.
 */
public class ProductInfoNotReleaseActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_no_support)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.btn_done, textKey = R.string.common_general_button_i_know)
    public Button mBtnDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_info_not_release);
        setBackBlackVisible();
        mBtnDone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The button goes to /common/home rather than back to the previous step of adding
                // the device.
                RouteNavigator.navigate("/common/home");
                finish();
            }
        });
    }
}
