/*
 * Shows two device lists as one: mBeans from the base adapter first, then, if mInvalidList is not
 * empty, one title row followed by mInvalidList. getItemCount, getItemViewType and
 * onBindViewHolder share the same index arithmetic. notifyDataSetChanged(List, List) swaps both
 * lists together. Each device row is drawn by SceneCmdItemAdapter.bindDevice, which gets the room
 * manager only when mRoomId is "ID_ALL_DEVICE".
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices of a room to pick one from: first the devices that can be used (view type 1), then, when
 * there are any, a title row (type 2) and the devices that cannot (type 3, greyed). In the
 * all-devices tab each device also shows its room.
 */
public class DeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public static final int TYPE_VALID   = 1;
    public static final int TYPE_TITLE   = 2;
    public static final int TYPE_INVALID = 3;

    public FragmentActivity       mActivity;
    public List<BLEndpointInfo>   mInvalidList;
    public String                 mRoomId;
    public BLRoomDataManager      mRoomDataManager;

    public DeviceListAdapter(FragmentActivity activity, List<BLEndpointInfo> endpointList) {
        // The short form has an empty invalid list and no room id. So there is never a title row,
        // and no room manager is passed to bindDevice.
        this(activity, endpointList, new ArrayList<BLEndpointInfo>(), null, null);
    }

    public DeviceListAdapter(FragmentActivity activity, List<BLEndpointInfo> endpointList, List<BLEndpointInfo> invalidList,
            String roomId, BLRoomDataManager roomDataManager) {
        super(endpointList);
        mActivity = activity;
        mInvalidList = invalidList;
        mRoomId = roomId;
        mRoomDataManager = roomDataManager;
    }

    public void notifyDataSetChanged(List<BLEndpointInfo> endpointList, List<BLEndpointInfo> invalidList) {
        // Both lists are replaced together so the count and the row types stay in step. The lists
        // are held as given, not copied.
        mBeans = endpointList;
        mInvalidList = invalidList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Three valid and two invalid devices give 3 + 2 + 1 = 6 rows. With no invalid devices the
        // title row is dropped as well, and the count is 3.
        return mBeans.size() + (mInvalidList.isEmpty() ? 0 : mInvalidList.size() + 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mBeans.size()) {
            return TYPE_VALID;
        }
        // With 3 valid devices, position 3 is the title row and positions 4 onwards are invalid
        // devices.
        return position == mBeans.size() ? TYPE_TITLE : TYPE_INVALID;
    }

    @Override
    public int layoutId(int viewType) {
        // Valid and invalid devices share one layout; only the title row uses a different one.
        return viewType == TYPE_TITLE ? R.layout.item_scene_group_title : R.layout.item_scene_device;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            holder.setText(R.id.tv_title, BLMultiResourceFactory.text(R.string.common_device_no_support));
            return;
        }
        // Invalid rows are offset by the valid count plus the title row: with 3 valid devices,
        // position 4 maps to mInvalidList index 0.
        BLEndpointInfo endpointInfo = type == TYPE_VALID ? mBeans.get(position) : mInvalidList.get(position - mBeans.size() - 1);
        SceneCmdItemAdapter.bindDevice((ImageView) holder.get(R.id.iv_icon), (TextView) holder.get(R.id.tv_name),
                (TextView) holder.get(R.id.tv_room), endpointInfo, "ID_ALL_DEVICE".equals(mRoomId) ? mRoomDataManager : null);
        // Alpha is set on every bind, because a recycled view may still carry the faded value from
        // an invalid row.
        holder.itemView.setAlpha(type == TYPE_VALID ? 1f : 0.4f);
    }
}
