/*
 * Names each load of a multi-load device before the device is added. The loads come from
 * INTENT_GROUP_LIST. Each row opens DeviceApplianceSelectActivity, and the appliance it returns is
 * stored at the same index in mApplianceList. Save sends the name, device, family, room, product,
 * group items, category and appliances to FindDeviceSetNamePresenter.addDevice, which answers
 * through the IFindDeviceSetNameView callbacks. On success, the endpoint and room lists are told
 * to reload, and the next screen is chosen by whether the endpoint has a gateway id.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The loads of a device with several (INTENT_GROUP_LIST): each is named after an appliance on the
 * appliance screen, then the device is added with the name and room the naming screen gave and the
 * appliances of its loads.
 */
public class FindDeviceSetGroupActivity extends TitleActivity implements IFindDeviceSetNameView {

    /**
     * Request code for the appliance select screen, matched again in onActivityResult.
     */
    public static final int RQ_APPLIANCE = 1;

    public FindDeviceSetNamePresenter mPresenter;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_general_each_switch_rename)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVGroup;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_save)
    public Button mBtnSave;

    /**
     * mGroupList and mApplianceList are index-aligned: appliance i belongs to load i, and a load
     * that has not been named holds null.
     */
    public ArrayList<BLProductProfileInfo.GroupInfo> mGroupList;
    public ArrayList<BLDevApplianceInfo> mApplianceList = new ArrayList<>();
    public List<String> mNames = new ArrayList<>();
    public ProductNameListAdapter mAdapter;
    /**
     * Row whose appliance screen is open. onActivityResult writes the returned appliance back to
     * this index.
     */
    public int mEditPosition;
    public BLRoomInfo mRoomInfo;
    /**
     * Created on first use and then reused, so progressDialog returns the same dialog every time
     * after the first call.
     */
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device_choose_room);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        // The room chooser's layout is reused here, so its add-room link is hidden and the save
        // button is shown from the start.
        findViewById(R.id.tv_add).setVisibility(View.GONE);
        mBtnSave.setVisibility(View.VISIBLE);
        mPresenter.attachView(this);

        // Starts as the room the naming screen passed in. updateRoomInfo can replace it before
        // addDevice is called.
        mRoomInfo = getIntent().getParcelableExtra("INTENT_ROOM");
        mGroupList = getIntent().getParcelableArrayListExtra("INTENT_GROUP_LIST");
        // One null placeholder per load keeps both lists the same size. INTENT_GROUP_LIST must be
        // present, or this loop fails on a null list.
        for (int i = 0; i < mGroupList.size(); i++) {
            mApplianceList.add(null);
        }
        mAdapter = new ProductNameListAdapter(mNames);
        mRVGroup.setLayoutManager(new LinearLayoutManager(this));
        mRVGroup.setAdapter(mAdapter);
        refreshNames();

        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position >= 0) {
                    mEditPosition = position;
                    Intent intent = new Intent(FindDeviceSetGroupActivity.this, DeviceApplianceSelectActivity.class);
                    intent.putExtra("INTENT_GROUP", mGroupList.get(position));
                    // The load's current appliance is passed along, and it is null while the load
                    // is unnamed.
                    intent.putExtra("INTENT_APPLIANCE", mApplianceList.get(position));
                    startActivityForResult(intent, RQ_APPLIANCE);
                }
            }
        });

        mBtnSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = getIntent();
                // Everything except the room and appliances is read from this screen's own intent
                // when Save is clicked. The product is read under the key mProductInfo.
                ArrayList<BLGroupItemInfo> groupItems = intent.getParcelableArrayListExtra("INTENT_ARRAY");
                // Loads still unnamed reach the presenter as null entries in the appliance list.
                mPresenter.addDevice(intent.getStringExtra("INTENT_DEV_NAME"), (BLDNADevice) intent.getParcelableExtra("INTENT_DEVICE"),
                        (BLFamilyInfo) intent.getParcelableExtra("INTENT_FAMILY"), mRoomInfo,
                        (BLProductInfo) intent.getParcelableExtra("mProductInfo"), groupItems,
                        intent.getStringExtra("INTENT_CATEGORYID"), mApplianceList);
            }
        });
    }

    /** Each load shows its appliance's name, or its number until it is named. */
    private void refreshNames() {
        mNames.clear();
        for (int i = 0; i < mApplianceList.size(); i++) {
            BLDevApplianceInfo appliance = mApplianceList.get(i);
            // For example, with three loads where only the second is named Lamp, the rows read
            // default name 1, Lamp, default name 3. An appliance with an empty name also falls
            // back to its number.
            mNames.add(appliance != null && !TextUtils.isEmpty(appliance.getName()) ? appliance.getName()
                    : BLMultiResourceFactory.text(R.string.product_group_default_name, i + 1));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RQ_APPLIANCE && resultCode == Activity.RESULT_OK && data != null) {
            // Only the row edited last is replaced. A cancelled or empty result keeps the previous
            // appliance.
            mApplianceList.set(mEditPosition, (BLDevApplianceInfo) data.getParcelableExtra("INTENT_APPLIANCE"));
            refreshNames();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void addSuccess(BLEndpointInfo endpoint) {
        // Both messages carry null, so endpoint and room listeners reload their lists after the
        // add.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        // An endpoint without a gateway id goes to the finish screen, and one with a gateway id
        // goes to the sub-device hint. This screen itself is not finished.
        Intent intent = new Intent(this, TextUtils.isEmpty(endpoint.getGatewayId()) ? AddDeviceFinishActivity.class : SubDeviceHintActivity.class);
        intent.putExtra("INTENT_ENDPOINT", endpoint);
        startActivity(intent);
    }

    @Override
    public void modifyInfoResult(BaseResult result) {
    }

    @Override
    public void updateRoomInfo(BLRoomInfo roomInfo) {
        // Later saves use this room instead of the one from INTENT_ROOM.
        mRoomInfo = roomInfo;
    }

    @Override
    public void endpointNameExist() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_configure_has_same_name_device));
    }
}
