/*
 * Reads the group's context from the intent and lets the presenter fill mDataList with room title
 * rows and device rows through updateView. The adapter shows that list, and check taps change it
 * in place. Each checked device carries an order number, so members reach the group in the order
 * they were checked. The right-hand button is enabled only with two or more checked devices.
 * Pressing it either stores the members on the existing endpoint through the presenter, or asks
 * for a virtual device id whose reply, onVirtulDid, opens the naming page with the members. A
 * successful update posts an endpoint list message and closes the page.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.app.device_group.view.IGroupDevListSelectMvpView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks the member devices of a device group, room by room. A new group (from GroupTypeActivity)
 * gets a virtual device id from the cloud and goes on to be named; an existing group ("INTENT_DEVICE"
 * from its property page) saves its new members. At least two members make a group.
 */
public class GroupDeviceListSelectActivity extends TitleActivity implements IGroupDevListSelectMvpView {

    @BLViewInject(id = R.id.rv_device)
    public RecyclerView mRvDevice;
    @BLViewInject(id = R.id.tv_tip)
    public TextView     mTvTip;

    /**
     * Expected to be set by ActivityHelper.inject, which onCreate calls before any of them is
     * used.
     */
    public BLRoomDataManager              mBLRoomMangaer;
    public BLEndpointDataManager          mEndpointDataManager;
    public GroupDeviceListSelectPresenter mGroupDevListSelectPresnter;

    /**
     * Non-null only when an existing group is edited; its presence switches the title, the button
     * text and what done() does.
     */
    public BLEndpointInfo               mEndpointInfo;
    public ArrayList<BLProductInfo>     mGroupProductList;
    public ArrayList<String>            mPidList;
    public String                       mCategoryId;
    /**
     * Title and device rows together, the same list object the adapter shows; updateView refills
     * it and checkDevice changes its items.
     */
    public List<DeviceGroupSelectData>  mDataList = new ArrayList<>();
    public BLBaseRecyclerAdapter<DeviceGroupSelectData> mAdapter;
    public Button                       mBtnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, since the presenter is an injected field.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_select_list);
        setBackBlackVisible();
        // Attached before initData so that the presenter's callbacks find this view.
        mGroupDevListSelectPresnter.attachView(this);

        mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mGroupProductList = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mPidList = getIntent().getStringArrayListExtra("INTENT_PIDS");
        mCategoryId = getIntent().getStringExtra("INTENT_ID");
        String name = getIntent().getStringExtra("INTENT_NAME");
        // Editing, or a missing name, gives the fixed group manage title; otherwise the name
        // passed in is used.
        setTitle(mEndpointInfo != null || TextUtils.isEmpty(name) ? BLMultiResourceFactory.text(R.string.common_main_group_manage_device) : name);

        mAdapter = new BLBaseRecyclerAdapter<DeviceGroupSelectData>(mDataList, R.layout.item_group_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                bindRow(holder, getItem(position));
            }
        };
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                DeviceGroupSelectData data = mDataList.get(position);
                // Title rows are room headers and ignore taps.
                if (!data.isTitle()) {
                    checkDevice(data);
                }
            }
        });
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(mAdapter);

        mBtnNext = addRightBtn(BLMultiResourceFactory.text(mEndpointInfo != null ? R.string.common_general_button_save : R.string.common_general_button_next),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        done();
                    }
                });

        // Only one family device fits the group product: there is nothing to group.
        if (getIntent().getBooleanExtra("intent_single_device", false) || mGroupProductList == null || mPidList == null) {
            // Missing product or pid lists are handled like the single-device case: the tip is
            // shown, the button hidden, and the presenter is never asked for data.
            mTvTip.setText(BLMultiResourceFactory.text(R.string.common_main_creat_cannot_group));
            mBtnNext.setVisibility(View.GONE);
            return;
        }
        mTvTip.setText(BLMultiResourceFactory.text(R.string.common_main_group_creat_tip));
        mGroupDevListSelectPresnter.initData(mGroupProductList, mEndpointInfo, mPidList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGroupDevListSelectPresnter.detachView();
    }

    private void bindRow(BLBaseViewHolder holder, DeviceGroupSelectData data) {
        // Title rows show only the room name, or empty text when the room is not found; device
        // rows show the name, the MAC in tv_room, and the check mark.
        holder.setVisible(R.id.iv_icon, !data.isTitle());
        holder.setVisible(R.id.iv_check, !data.isTitle());
        holder.setVisible(R.id.tv_room, !data.isTitle());
        if (data.isTitle()) {
            BLRoomInfo roomInfo = mBLRoomMangaer.roomInfo(data.getRoomId());
            holder.setText(R.id.tv_name, roomInfo != null ? roomInfo.getName() : "");
            return;
        }
        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(data.getDid());
        // A device missing from the endpoint cache falls back to its id as name and an empty MAC
        // line.
        holder.setText(R.id.tv_name, endpointInfo != null ? endpointInfo.getFriendlyName() : data.getDid());
        holder.setText(R.id.tv_room, endpointInfo != null ? endpointInfo.getMac() : "");
        ((ImageView) holder.get(R.id.iv_check)).setImageResource(data.isChecked() ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
    }

    /** A newly checked device goes after the members checked before it. */
    private void checkDevice(DeviceGroupSelectData data) {
        // Unchecking keeps the old order value, which is harmless because only checked items count
        // when the next order is computed.
        if (data.isChecked()) {
            data.setCheckStatus("0");
        } else {
            // The new order is one past the highest checked order. Example: checked orders 0 and 2
            // give max(0,1)=1, then max(1,3)=3, so the new device gets 3.
            int order = 0;
            for (DeviceGroupSelectData item : mDataList) {
                if (item.isChecked()) {
                    order = Math.max(order, item.getOrder() + 1);
                }
            }
            data.setCheckStatus("1");
            data.setOrder(order);
        }
        // Whole list redrawn after the mark of one row changes; the button state then follows the
        // new count.
        mAdapter.notifyDataSetChanged();
        refreshNextBtn();
    }

    /**
     * Checked device rows sorted ascending by order, so index 0 is the device checked earliest.
     */
    private List<DeviceGroupSelectData> checkedList() {
        List<DeviceGroupSelectData> checked = new ArrayList<>();
        for (DeviceGroupSelectData item : mDataList) {
            if (!item.isTitle() && item.isChecked()) {
                checked.add(item);
            }
        }
        Collections.sort(checked, new Comparator<DeviceGroupSelectData>() {
            @Override
            public int compare(DeviceGroupSelectData o1, DeviceGroupSelectData o2) {
                return o1.getOrder() - o2.getOrder();
            }
        });
        return checked;
    }

    /**
     * Group member items carry only the endpoint id, in check order.
     */
    private ArrayList<BLGroupItemInfo> groupItems() {
        ArrayList<BLGroupItemInfo> items = new ArrayList<>();
        for (DeviceGroupSelectData data : checkedList()) {
            BLGroupItemInfo item = new BLGroupItemInfo();
            item.setEndpointId(data.getDid());
            items.add(item);
        }
        return items;
    }

    private void refreshNextBtn() {
        // Two checked devices are the least that enable it.
        mBtnNext.setEnabled(checkedList().size() > 1);
    }

    private void done() {
        ArrayList<BLGroupItemInfo> items = groupItems();
        // Fewer than two members make no group, so the click does nothing.
        if (items.size() < 2) {
            return;
        }
        if (mEndpointInfo != null) {
            // Editing replaces the endpoint's whole member list before the presenter saves it.
            mEndpointInfo.setGroupdevice(items);
            mGroupDevListSelectPresnter.updateEndpoint(mEndpointInfo);
        } else {
            // The virtual device of the new group is of the first group product of the category.
            mGroupDevListSelectPresnter.getVirtualId(2, mGroupProductList.get(0));
        }
    }

    @Override
    public void updateView(List<DeviceGroupSelectData> list) {
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
        refreshNextBtn();
    }

    @Override
    public void onVirtulDid(BLDNADevice dnaDevice, BLProductInfo productInfo) {
        // Members are recomputed from the current checks. The earliest checked one decides the
        // room offered to the naming page, which gets null if that device is not in the cache.
        ArrayList<BLGroupItemInfo> items = groupItems();
        BLEndpointInfo firstMember = mEndpointDataManager.endpointInfo(items.get(0).getEndpointId());
        // The virtual device takes the product's pid before it is passed to the naming page.
        dnaDevice.setPid(productInfo.getPid());
        Intent intent = new Intent(this, FindDeviceSetNameActivity.class);
        intent.putExtra("INTENT_DEVICE", dnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", items);
        intent.putExtra("INTENT_CATEGORYID", mCategoryId);
        intent.putExtra("INTENT_FAMILY", BLFamilySwitchHelper.familyInfo());
        intent.putExtra("INTENT_ROOM", firstMember != null ? mBLRoomMangaer.roomInfo(firstMember.getRoomId()) : null);
        startActivity(intent);
    }

    @Override
    public void onUpdateEndpointSuc() {
        // Posted on the default EventBus before closing, so subscribers to endpoint list messages
        // learn of the change.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call creates a new dialog bound to this activity.
        return BLProgressDialog.createDialog(this);
    }
}
