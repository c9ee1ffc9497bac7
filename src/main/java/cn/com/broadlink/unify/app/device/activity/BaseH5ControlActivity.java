/*
 * Hosts a device's H5 control page on a Cordova web activity and answers the JS bridge's device
 * queries. onCreate reads the device from the launching Intent. It prefers a fresh record from the
 * endpoint data manager when a "did" extra resolves. Most other methods read mBlDeviceInfo, so it
 * must be set before title, bridge, routing or pause code runs. Online-status callbacks add or
 * remove a bottom offline bar in mContentWebLayout; registration happens only through
 * registerDevStatusListener, while onPause unregisters on every pause.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * @Description 设备 h5 控制页面
 */
public class BaseH5ControlActivity extends BaseCordovaActivity implements IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener, IDeviceH5JsBridger {

    /**
     * The device this page controls. It stays null if the Intent carried neither a resolvable did
     * nor a deviceInfo parcel, and the methods that dereference it assume it is set.
     */
    public BLEndpointInfo    mBlDeviceInfo;
    /**
     * The offline bar, inflated lazily by createOfflineView and reused across every offline/online
     * toggle.
     */
    public   View   mOffLineFloatView;
    /**
     * Class name of the activity to launch with IFTTT params. When null, the params are returned
     * to the caller through setResult instead.
     */
    public String mCallBackURL = null;

    public BLEndpointDataManager mEndpointDataManager;

    private void createOfflineView() {
        // This guard means the view is inflated once, so repeated offline events reuse the same
        // view and click listener.
        if (mOffLineFloatView != null) {
            return;
        }
        // Inflated with no parent, so its layout params come from offLine when it is attached.
        mOffLineFloatView = getLayoutInflater().inflate(R.layout.activity_device_offline_bar, null);
        Button offlineBtn = mOffLineFloatView.findViewById(R.id.btn_offlince);
        offlineBtn.setText(BLMultiResourceFactory.text(R.string.common_device_offline_and_check_state));
        mOffLineFloatView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Tapping the bar opens the common web route with the help URL that
                // OnlineH5UrlManager resolves for this id string.
                ARouter.getInstance().build("/common/web").
                        withString(
                                "url",
                                OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_DEVICE_OFFLINE")
                        ).
                        navigation();
            }
        });
    }

    private void initDeviceData() {
        mCallBackURL = getIntent().getStringExtra("callBackUrl");
        mBlDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        // The did lookup overrides the parceled device only when the manager returns a record. An
        // empty did or an unknown id keeps the parcel.
        String did = getIntent().getStringExtra("did");
        if (!TextUtils.isEmpty(did)) {
            BLEndpointInfo deviceInfo = mEndpointDataManager.endpointInfo(did);
            if (deviceInfo != null) {
                mBlDeviceInfo = deviceInfo;
            }
        }
    }

    @Override
    public void initRightDefaultBtn() {
        // Opens the same property page that the bridge's devicePropertyPage routes to.
        addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_more), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                devicePropertyPage();
            }
        });
    }

    @Override
    public String defaultTitle() {
        return mBlDeviceInfo.getFriendlyName();
    }

    public void offLine() {
        createOfflineView();
        // The bar is full width and 45dp tall, converted to pixels for the screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, BLConvertUtils.dip2px(this, 45.0F));
        layoutParams.gravity = Gravity.BOTTOM;
        // Removing before adding prevents adding the bar twice when several offline events arrive.
        // ViewGroup.addView throws if the child already has a parent.
        mContentWebLayout.removeView(mOffLineFloatView);
        mContentWebLayout.addView(mOffLineFloatView, layoutParams);
    }

    /**
     * Overridable switch for the offline bar. It returns true here, so status 3 always shows the
     * bar.
     */
    public boolean showOffLineTipView(){
        return true;
    }

    public void onLine() {
        if (mContentWebLayout != null) {
            mContentWebLayout.removeView(mOffLineFloatView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDeviceData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 开启状态更新协议
     */
    public void registerDevStatusListener() {
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(mBlDeviceInfo, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters by gateway id when the device has one, otherwise by its endpoint id. For
        // example, a sub-device with gateway "g1" unregisters "g1".
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(TextUtils.isEmpty(mBlDeviceInfo.getGatewayId()) ?
                mBlDeviceInfo.getEndpointId() : mBlDeviceInfo.getGatewayId());
    }

    /**
     * Status 3 with tips enabled shows the bar. Any other status, or 3 with tips disabled, removes
     * it.
     */
    @Override
    public void onStatusChange(String did, int status) {
        // status 3: device offline
        if (status == 3 && showOffLineTipView()) {
            offLine();
        } else {
            onLine();
        }
    }

    @Override
    public String deviceH5BasePath() {
        return EndpointResPathProvider.uiFolder(mBlDeviceInfo.getProductId());
    }

    @Override
    public BLEndpointInfo endpointInfo() {
        // Virtual mode returns the in-memory parcel. Other modes re-read the manager by endpoint
        // id, so the result can be null if the manager has no record.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
            return mBlDeviceInfo;
        } else {
            return mEndpointDataManager.endpointInfo(mBlDeviceInfo.getEndpointId());
        }
    }

    @Override
    public void devicePropertyPage() {
        // Shared mode wins over the group flag 2. All remaining devices go to the attribute page;
        // virtual mode passes the whole parcel rather than an id.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.SHARED) {
            ARouter.getInstance().build("/device/shareAttribute")
                    .withString("did", mBlDeviceInfo.getEndpointId())
                    .navigation(this);
        } else if(mBlDeviceInfo.getDevicetypeFlag() == 2){
            ARouter.getInstance().build("/device/group/groupAttribute")
                    .withString("did", mBlDeviceInfo.getEndpointId())
                    .navigation(this);
        } else {
            if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {//虚拟设备跳转
                ARouter.getInstance().build("/device/attribute")
                        .withParcelable("deviceInfo", mBlDeviceInfo)
                        .navigation(this);
            } else {
                ARouter.getInstance().build("/device/attribute")
                        .withString("did", mBlDeviceInfo.getEndpointId())
                        .navigation(this);
            }
        }
    }

    @Override
    public void deviceIftttTriggerSelected(String trigger) {

    }

    @Override
    public void deviceIftttParamSelected(String params) {
        // With a callback, this starts that class in this app's package with the params and
        // device, and does not finish. Otherwise it returns the params as RESULT_OK and finishes.
        if(mCallBackURL != null){
            Intent intent = new Intent();
            intent.setClassName(this, mCallBackURL);
            intent.putExtra("INTENT_DATA", params);
            intent.putExtra("INTENT_DEVICE",mBlDeviceInfo);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DATA",params);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }

    }

}
