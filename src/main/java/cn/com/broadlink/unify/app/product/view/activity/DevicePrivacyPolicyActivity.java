package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.PrivacyDialogUtil;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The privacy policy for adding devices, shown by the add-device entry once the privacy terms were
 * withdrawn. Agreeing stores SHOW_DEVICE_PRIVACY as true and opens the add-device entry again,
 * which now goes on to the add flow; the link shows how the data of the devices is used.
 */
public class DevicePrivacyPolicyActivity extends TitleActivity {

    /**
     * Preference key: false makes the add-device entry open this page first. It is the privacy
     * consent itself, which withdrawing the privacy terms sets to false.
     */
    public static final String SHOW_DEVICE_PRIVACY = PrivacyDialogUtil.KEY_SHOW_PRICY_DIALOG;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_device_privacy_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_content, textKey = R.string.product_device_privacy_content)
    public TextView mTVContent;
    @BLViewInject(id = R.id.tv_link, textKey = R.string.product_device_data_usage_title)
    public TextView mTVLink;
    @BLViewInject(id = R.id.btn_confirm, textKey = R.string.product_device_privacy_agree)
    public Button mBtnAgree;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_privacy_policy);
        setTitle(BLMultiResourceFactory.text(R.string.product_device_privacy_title));
        setBackBlackVisible();

        mTVLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(DevicePrivacyPolicyActivity.this, DeviceAddDataUsageDescriptionActivity.class));
            }
        });

        mBtnAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLPreferencesUtils.putBoolean(DevicePrivacyPolicyActivity.this, SHOW_DEVICE_PRIVACY, true);
                startActivity(new Intent(DevicePrivacyPolicyActivity.this, AddDeviceLinkActivity.class));
                back();
            }
        });
    }
}
