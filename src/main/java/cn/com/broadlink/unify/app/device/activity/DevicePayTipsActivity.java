/*
 * Shows the payment voice tips and a button that opens the accessibility setting. The page keeps
 * no state; each tap hands this activity to the PayVoiceBroadcastServicer singleton.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Explains the payment voice broadcast: the devices read out payments only while the app may read
 * notifications, which its accessibility service needs; the button opens that setting.
 */
public class DevicePayTipsActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_device_pay_voice_tips)
    public TextView mTvContent;
    @BLViewInject(id = R.id.btn_copy, textKey = R.string.common_device_property_permission_go_set)
    public Button   mBtnSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        // Reuses the device info layout: the tips go into its text view, and its copy button is
        // relabelled as the setting button by the inject annotations above.
        setContentView(R.layout.activity_device_info);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_pay_voice));
        mBtnSet.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // This activity is passed as the context used to open the setting.
                PayVoiceBroadcastServicer.getInstance().toSetAccessibilityPermission(DevicePayTipsActivity.this);
            }
        });
    }
}
