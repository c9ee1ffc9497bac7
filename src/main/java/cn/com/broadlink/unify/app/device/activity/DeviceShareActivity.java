/*
 * Lets the user pick which shareable devices to share and passes the picked ones to the QR code
 * page. The presenter supplies the list once, in onCreate. Checked state is kept apart from the
 * list as a set of endpoint ids, and the adapter reads it on every bind to choose the check icon.
 * A row tap toggles the id, then refreshes the whole list and the Next button's enabled state.
 * Next rebuilds the picked devices in list order and starts DeviceQrCodeShareActivity with them.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceSharePresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Chooses the devices to share, the one given as "INTENT_DEVICE" checked first; Next makes their
 * share QR code (DeviceQrCodeShareActivity, "INTENT_ARRAY").
 */
public class DeviceShareActivity extends TitleActivity implements IBaseMvpView {

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_device_share_select_tip)
    public TextView     mTvTip;
    @BLViewInject(id = R.id.rv_device)
    public RecyclerView mRvDevice;

    public DeviceSharePresenter mDeviceSharePresenter;

    public List<BLEndpointInfo> mDeviceList = new ArrayList<>();
    /**
     * Endpoint ids of the checked devices. An id can be here without matching any listed device,
     * for instance the starting device when the presenter does not offer it; that id still enables
     * Next, but Next then finds nothing to send.
     */
    public Set<String>          mCheckedIds = new HashSet<>();
    /**
     * Assigned only at the end of onCreate, after the row click listener that uses it is
     * registered; that listener reads it only on a tap, by which time it is set.
     */
    public Button               mBtnNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_select_list);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_share2));
        mDeviceSharePresenter.attachView(this);

        BLEndpointInfo device = getIntent().getParcelableExtra("INTENT_DEVICE");
        if (device != null) {
            // The device the page was opened for starts checked; with no extra, nothing is checked
            // and Next starts disabled.
            mCheckedIds.add(device.getEndpointId());
        }
        mDeviceList.addAll(mDeviceSharePresenter.shareableDevices());

        final BLBaseRecyclerAdapter<BLEndpointInfo> adapter = new BLBaseRecyclerAdapter<BLEndpointInfo>(mDeviceList, R.layout.item_group_device) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                BLEndpointInfo item = getItem(position);
                holder.setText(R.id.tv_name, item.getFriendlyName());
                holder.setText(R.id.tv_room, item.getMac());
                BLImageLoader.load(holder.itemView.getContext(), item.getIcon()).placeholder(R.mipmap.icon_homepage_equ)
                        .into((ImageView) holder.get(R.id.iv_icon));
                ((ImageView) holder.get(R.id.iv_check)).setImageResource(mCheckedIds.contains(item.getEndpointId())
                        ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
            }
        };
        adapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                String id = mDeviceList.get(position).getEndpointId();
                // remove returns false when the id was not checked, so this one call unchecks a
                // checked row, and otherwise add checks it.
                if (!mCheckedIds.remove(id)) {
                    mCheckedIds.add(id);
                }
                // The whole list is refreshed because each row's check icon is drawn from
                // mCheckedIds at bind time.
                adapter.notifyDataSetChanged();
                mBtnNext.setEnabled(!mCheckedIds.isEmpty());
            }
        });
        mRvDevice.setLayoutManager(new LinearLayoutManager(this));
        mRvDevice.setAdapter(adapter);

        mBtnNext = addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_next), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Walking mDeviceList rather than the set keeps the devices in on-screen order and
                // skips ids that match no listed device.
                ArrayList<BLEndpointInfo> checked = new ArrayList<>();
                for (BLEndpointInfo endpointInfo : mDeviceList) {
                    if (mCheckedIds.contains(endpointInfo.getEndpointId())) {
                        checked.add(endpointInfo);
                    }
                }
                // Empty when no checked id matches a listed device; no page is started then.
                if (checked.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(DeviceShareActivity.this, DeviceQrCodeShareActivity.class);
                intent.putParcelableArrayListExtra("INTENT_ARRAY", checked);
                startActivity(intent);
            }
        });
        // Starting state: enabled only if the intent's device was checked.
        mBtnNext.setEnabled(!mCheckedIds.isEmpty());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceSharePresenter.detachView();
    }
}
