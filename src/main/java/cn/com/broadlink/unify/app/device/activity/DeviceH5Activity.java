package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.text.TextUtils;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * A device's control page, /device/h5: the device's H5 UI package, loaded from its local folder.
 * "action" picks the page: 0 the control page (app.html), 1 the scene command page (custom.html),
 * 2 the linkage page (ifttt.html); "urlParams" is appended to the page's address. The page talks
 * to the app through DeviceH5Presenter.
 */
@Route(path = "/device/h5")
public class DeviceH5Activity extends BaseH5ControlActivity {

    public DeviceH5Presenter mDeviceH5Presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class reads the device through the injected data manager in its onCreate.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        mDeviceH5Presenter.attachView(this);
        // The UI package lies in the app's files.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.addJavascriptInterface(mDeviceH5Presenter, DeviceH5Presenter.JS_NAME);
        String page = pagePath();
        if (!TextUtils.isEmpty(page)) {
            String urlParams = getIntent().getStringExtra("urlParams");
            loadUrl("file://" + page + (urlParams == null ? "" : urlParams));
        }
    }

    private String pagePath() {
        String pid = mBlDeviceInfo.getProductId();
        switch (getIntent().getIntExtra("action", 0)) {
            case 1:
                return EndpointResPathProvider.deviceCustomPath(pid);
            case 2:
                return EndpointResPathProvider.deviceIftttPath(pid);
            default:
                return EndpointResPathProvider.h5IndexPath(pid);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerDevStatusListener();
    }

    @Override
    public void onDestroy() {
        mDeviceH5Presenter.detachView();
        super.onDestroy();
    }
}
