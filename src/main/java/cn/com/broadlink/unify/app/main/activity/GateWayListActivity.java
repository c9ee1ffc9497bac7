/*
 * Lets the user pick an online gateway and then either adds the device through the Fastcon
 * whitelist presenter or opens the gateway's device page with a product-add query. onCreate
 * attaches the presenter and reads the gateway list, serial, product and device id from intent
 * extras. It then builds rows with online endpoints first, an offline label string, and the
 * offline endpoints after it. An item click records the selection and shows the confirm button;
 * confirm picks the path from the product profile and the serial prefix.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.route.util.RouteNavigator;
import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.GateWayListAdapter;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class GateWayListActivity extends TitleActivity implements IFastconWhiteListView {

    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_add_device_scan_device_no_gateway_content)
    public TextView mTVError;

    @BLViewInject(id = R.id.dev_recyclerview)
    public RecyclerView        mDevRecyclerview;

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_profile_subdevice_select_gateway)
    public TextView            mTvTip;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_profile_device_select_gateway)
    public TextView            mTvTitle;

    @BLViewInject(id = R.id.btn_confirm, textKey = R.string.common_confirm_button)
    public Button              mBtnConfirm;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout        mLLError;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout        mLLContent;

    /**
     * Gateways from the "INTENT_ARRAY" extra; may be null, which initData treats as empty and
     * onCreate shows as the error layout.
     */
    public List<BLEndpointInfo>  mGateWayEndpoints;

    /**
     * Serial from the "ITENT_VALUE" extra; a "tc" prefix selects the product-add navigation path
     * on confirm.
     */
    public String              mSn;

    public BLProductInfo       mProductInfo;

    /**
     * Rows in display order: BLEndpointInfo items plus, when any gateway is offline, one String
     * label before the offline ones. Adapter positions index into this list, so the cast in
     * confirm relies on the selected position being an endpoint row.
     */
    public List<Object>        mDatas     = new ArrayList<Object>();

    public GateWayListAdapter  mGateWayAdapter;

    /**
     * Device id from the "INTENT_DID" extra, passed to the whitelist presenter's addDevice.
     */
    public String              mDid;

    public BLRoomDataManager         mRoomDataManager;

    public FastconWhiteListPresenter mFastconWhiteListPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_list);
        // Injection comes before attachView and before initData, which hands mRoomDataManager to
        // the adapter.
        ActivityHelper.inject(this);
        mFastconWhiteListPresenter.attachView(this);

        mGateWayEndpoints = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mSn = getIntent().getStringExtra("ITENT_VALUE");
        mProductInfo = getIntent().getParcelableExtra("INTENT_PRODUCT");
        mDid = getIntent().getStringExtra("INTENT_DID");
        // initData must run before setListener, because setListener registers on mGateWayAdapter,
        // which initData creates.
        initData();
        initview();
        setListener();

        // With no gateways the content is hidden and the error message shown instead; initData has
        // still run with an empty list.
        if (mGateWayEndpoints == null || mGateWayEndpoints.size() == 0) {
            mLLContent.setVisibility(View.GONE);
            mLLError.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFastconWhiteListPresenter.detachView();
    }

    /**
     * 界面初始化
     */
    private void initData() {
        List<BLEndpointInfo> onlineEndpoints = new ArrayList<BLEndpointInfo>();
        List<BLEndpointInfo> offlineEndpoints = new ArrayList<BLEndpointInfo>();
        // A null list is iterated as an empty one so the adapter is still created. Example: A
        // online, B offline, C online gives mDatas = [A, C, offline label, B].
        for (BLEndpointInfo endpointInfo : mGateWayEndpoints != null ? mGateWayEndpoints : new ArrayList<BLEndpointInfo>()) {
            if (!BLEndpointOnlineStatusHelper.getInstance().isOffline(endpointInfo.getEndpointId())) {
                onlineEndpoints.add(endpointInfo);
            } else {
                offlineEndpoints.add(endpointInfo);
            }
        }

        mDatas.addAll(onlineEndpoints);
        if (offlineEndpoints.size() > 0) {
            String offlineText = BLMultiResourceFactory.text(R.string.common_profile_device_offline);
            mDatas.add(offlineText);
            mDatas.addAll(offlineEndpoints);
        }

        // The selection tip is hidden when no gateway is online, since offline rows cannot be
        // selected.
        if (onlineEndpoints.size() == 0) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
        }

        mGateWayAdapter = new GateWayListAdapter(GateWayListActivity.this, mDatas, mRoomDataManager, offlineEndpoints);
        mDevRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mDevRecyclerview.setAdapter(mGateWayAdapter);
    }

    private void initview() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Cancel leaves the whole flow by routing to the home path rather than only
                // closing this screen.
                RouteNavigator.navigate("/common/home");
            }
        });

        mGateWayAdapter.setOnItemClickListener(new GateWayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isOffline) {
                // Position -1 and offline rows are ignored, so the confirm button appears only
                // after an online gateway is chosen.
                if (position != -1) {
                    if (!isOffline) {
                        mGateWayAdapter.setSelectPosition(position);
                        mBtnConfirm.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int selectPosition = mGateWayAdapter.getSelectPosition();
                if (selectPosition == -1) {
                    return;
                }
                BLEndpointInfo endpointInfo = (BLEndpointInfo) mDatas.get(selectPosition);
                // A profile that lists protocol "16" takes the whitelist path; otherwise a serial
                // starting with "tc" opens the gateway page, and any other product does nothing.
                BLProductProfileInfo productProfileInfo = BLProductProfileParser.parseObject(mProductInfo.getProfile());
                if (isFastconDev(productProfileInfo)) {
                    mFastconWhiteListPresenter.addDevice(endpointInfo.getEndpointId(), mDid, mProductInfo);
                } else if (isTcDev(mSn)) {
                    // Example: mSn "tc01" gives "?action=productAdd&sn=tc01", passed with the
                    // chosen gateway to the device page navigation.
                    String query = "?action=productAdd&sn=";
                        query += mSn;
                    IntoDeviceMainPageHelper deviceExitHelp = new IntoDeviceMainPageHelper(GateWayListActivity.this);
                    deviceExitHelp.navigation(endpointInfo, query);
                }
            }
        });
    }

    /**
     * FASTCON设备
     *
     * @param productProfileInfo 产品详情
     * @return 是否是FASTCON设备
     */
    private boolean isFastconDev(BLProductProfileInfo productProfileInfo) {
        return EndpointProtocolTools.containsProtocols(productProfileInfo, "16");
    }

    public boolean isTcDev(String sn) {
        // Case-sensitive prefix check, so "TC01" does not match.
        return sn.startsWith("tc");
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * View callback for a successful add; forwards the new device and product to room selection
     * under the "INTENT_DEVICE" and "mProductInfo" keys.
     */
    @Override
    public void onAddSuccess(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        Intent intent = new Intent();
        intent.setClass(this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }
}
