/*
 * Finds the device by the "did" extra, or by the endpoint id of the INTENT_DEVICE record when
 * "did" is empty, and reads its record through the presenter. It then asks the presenter for the
 * groups of the device's product; the rows arrive in onLoadDeviceGroupSuccess. Each row is
 * labelled with the appliance at the same position in the device record, or with a numbered load
 * name. The record is read again on every resume, so names set on the group page show when the
 * user returns.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.product.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.product.view.IDeviceGroupListSetMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * /device/vGroupList: the loads of a device ("did", or the "INTENT_DEVICE" record) as its product
 * profile lists them, each with the appliance named on it; a load opens /device/vGroupSet.
 */
@Route(path = "/device/vGroupList")
public class DeviceGroupListSetActivity extends TitleActivity implements IDeviceGroupListSetMvpView {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    /**
     * Set by ActivityHelper.inject in onCreate, before attachView.
     */
    public DeviceGroupListSetPresenter mDeviceGroupListSetPresenter;

    /**
     * Null when neither extra names a device; the record lookup then gets a null id.
     */
    public String                                mEndpointId;
    public BLEndpointInfo                        mBLEndpointInfo;
    public List<BLProductProfileInfo.GroupInfo>  mGroupList = new ArrayList<>();
    public BLBaseRecyclerAdapter<BLProductProfileInfo.GroupInfo> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_recyclerview);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_general_each_switch_rename));
        mDeviceGroupListSetPresenter.attachView(this);

        mEndpointId = getIntent().getStringExtra("did");
        if (TextUtils.isEmpty(mEndpointId)) {
            BLEndpointInfo device = getIntent().getParcelableExtra("INTENT_DEVICE");
            // A missing record leaves the id null rather than failing here.
            mEndpointId = device != null ? device.getEndpointId() : null;
        }
        // May be null; then no groups are loaded and the list stays empty.
        mBLEndpointInfo = mDeviceGroupListSetPresenter.endpointInfo(mEndpointId);

        mAdapter = new BLBaseRecyclerAdapter<BLProductProfileInfo.GroupInfo>(mGroupList, R.layout.item_group_type_category) {
            @Override
            public void onBindViewHolder(BLBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The appliance is looked up by row position, so the product's groups and the
                // device's appliances must line up by index.
                BLDevApplianceInfo appliance = DeviceInfoModifyPresenter.appliance(mBLEndpointInfo, position);
                // A missing appliance, or one with an empty name, falls back to the numbered name;
                // for example, the second row gets "2".
                holder.setText(R.id.tv_name, appliance != null && !TextUtils.isEmpty(appliance.getName()) ? appliance.getName()
                        : BLMultiResourceFactory.text(R.string.common_device_load_name, String.valueOf(position + 1)));
            }
        };
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // "group" is the row position; INTENT_APPLIANCE is null when the row has no
                // appliance yet.
                ARouter.getInstance().build("/device/vGroupSet")
                        .withString("did", mEndpointId)
                        .withInt("group", position)
                        .withParcelable("INTENT_GROUP", mGroupList.get(position))
                        .withParcelable("INTENT_APPLIANCE", DeviceInfoModifyPresenter.appliance(mBLEndpointInfo, position))
                        .navigation();
            }
        });
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mAdapter);
        // The product id comes from the record, so without a record there is nothing to load.
        if (mBLEndpointInfo != null) {
            mDeviceGroupListSetPresenter.loadProductGroups(mBLEndpointInfo.getProductId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An appliance named on /device/vGroupSet shows on return.
        BLEndpointInfo endpointInfo = mDeviceGroupListSetPresenter.endpointInfo(mEndpointId);
        // A failed lookup keeps the earlier record, so the rows still show the names from before.
        if (endpointInfo != null) {
            mBLEndpointInfo = endpointInfo;
            // Redraws every row, because any appliance's name may have changed on the group page.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceGroupListSetPresenter.detachView();
    }

    @Override
    public void onLoadDeviceGroupSuccess(List<BLProductProfileInfo.GroupInfo> groups) {
        // The list is refilled in place rather than replaced, because the adapter was given this
        // same list object.
        mGroupList.clear();
        // A null result leaves the list empty instead of failing.
        if (groups != null) {
            mGroupList.addAll(groups);
        }
        mAdapter.notifyDataSetChanged();
    }
}
