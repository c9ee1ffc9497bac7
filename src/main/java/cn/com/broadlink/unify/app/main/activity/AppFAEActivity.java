/*
 * Opens the web container on the page the online H5 URL manager returns for the FAE id, with the
 * localized customer service text as its default title.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

/**
 * Contact customer service: the app's online customer service page.
 */
public class AppFAEActivity extends BaseCordovaActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.FAE"));
    }

    @Override
    public String defaultTitle() {
        return BLMultiResourceFactory.text(R.string.common_device_property_firup_contact_customer_service);
    }
}
