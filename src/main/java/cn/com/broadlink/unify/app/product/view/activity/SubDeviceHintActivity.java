/*
 * Hint page shown for a sub-device: it reads the endpoint passed in the launching intent, looks up
 * its gateway endpoint and that gateway's room, and shows the gateway's icon, name and room next
 * to tip texts. The data managers are injected, so inject must run before initData, and initView
 * relies on the fields initData fills. A link opens a web page, the next button forwards the same
 * endpoint to AddDeviceFinishActivity, and back presses are swallowed.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

public class SubDeviceHintActivity extends TitleActivity {

    // ---------------- view id
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_property_sub_device_use_tips)
    public TextView       mTVTitle;

    @BLViewInject(id = R.id.tv_hint_1, textKey = R.string.common_device_property_sub_device_connect_master_device)
    public TextView       mTVHint1;

    @BLViewInject(id = R.id.tv_hint_2, textKey = R.string.common_device_property_sub_device_depend_on_master_device)
    public TextView       mTVHint2;

    @BLViewInject(id = R.id.tv_hint_3, textKey = R.string.common_device_property_sub_device_tip_about_master_device)
    public TextView       mTVHint3;

    @BLViewInject(id = R.id.tv_link, textKey = R.string.common_device_property_sub_device_explain)
    public TextView       mTVLink;

    @BLViewInject(id = R.id.tv_next, textKey = R.string.common_general_button_i_know)
    public TextView       mTVNext;

    // ---------------- views

      @BLViewInject(id = R.id.device_icon)
    public ImageView      mIVIcon;

    @BLViewInject(id = R.id.device_name)
    public TextView       mTVName;

    @BLViewInject(id = R.id.device_model)
    public TextView       mTVRoom;

    // ---------------- other instance
    public BLEndpointDataManager mBLEndpointDataManager;

    public BLRoomDataManager     mRoomDataManager;

    /**
     * The sub-device this page is about, taken from the intent.
     */
    public BLEndpointInfo mEndpointInfo;

    /**
     * The gateway that the endpoint's getGatewayId names, or null when the data manager has none.
     */
    public BLEndpointInfo mGatewayEndpointInfo;

    public BLRoomInfo     mGatewayRoomInfo;

    // ---------------- basic lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_device_hint);
        // Runs after setContentView here but must stay before initData, which uses the injected
        // data managers.
        ActivityHelper.inject(this);
        initData();
        initView();
        setListener();
    }

    // ---------------- activity methods
    private void initData() {
        // The intent must carry the endpoint under this key; it is dereferenced on the next line.
        mEndpointInfo = getIntent().getParcelableExtra("INTENT_ENDPOINT");
        mGatewayEndpointInfo = mBLEndpointDataManager.endpointInfo(mEndpointInfo.getGatewayId());
        // When no gateway is found, both gateway fields stay null and initView skips the icon,
        // name and room.
        if (mGatewayEndpointInfo != null) {
            mGatewayRoomInfo = mRoomDataManager.roomInfo(mGatewayEndpointInfo.getRoomId());
        }
    }

    private void initView() {
        // The first hint is a formatted string filled with the sub-device's own name, not the
        // gateway's.
        mTVHint1.setText(BLMultiResourceFactory.text(R.string.common_device_property_sub_device_connect_master_device, mEndpointInfo.getFriendlyName()));

        if(mGatewayEndpointInfo != null) {
            BLImageLoader.load(this, mGatewayEndpointInfo.getIcon()).centerInside().into(mIVIcon);

            mTVName.setText(mGatewayEndpointInfo.getFriendlyName());
        }

        if(mGatewayRoomInfo != null ) {
            // The room name goes into the view bound to device_model.
            mTVRoom.setText(mGatewayRoomInfo.getName());
        }

        setTitleBackgroundColor(getResources().getColor(R.color.page_bg_white));
    }

    private void setListener() {

        mTVLink.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The page address is looked up by this id string and opened through the
                // /common/web route.
                String url = OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.DEVICE_TWO_NETWORK_TYPE");
                ARouter.getInstance().build("/common/web").withString("url", url).navigation();
            }
        });

        mTVNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Passes on the same endpoint under the same key this page was started with.
                Intent intent = new Intent(SubDeviceHintActivity.this, AddDeviceFinishActivity.class);
                intent.putExtra("INTENT_ENDPOINT", mEndpointInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this page
    }
}
