/*
 * Shows a fixed page on how the data of an added device is used, with a title and a back button.
 * It is opened from the link on the device privacy policy page. ActivityHelper.inject runs before
 * setContentView, and the body text comes from the multi-language key on mTVContent.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Tells how the data of an added device is used.
 */
public class DeviceAddDataUsageDescriptionActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content, textKey = R.string.product_device_data_usage_content)
    public TextView mTVContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_data_usage);
        setTitle(BLMultiResourceFactory.text(R.string.product_device_data_usage_title));
        setBackBlackVisible();
    }
}
