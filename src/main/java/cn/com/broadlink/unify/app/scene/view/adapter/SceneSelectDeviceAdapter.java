/*
 * Keeps the ticks in mSelectedList, a list separate from the rows, and compares devices with
 * equals through remove and contains. So BLEndpointInfo's equality decides which row a tick
 * belongs to. The click listener set in the constructor toggles one device, redraws its row and
 * reports the new selection, while refreshInitialSelections sets ticks from endpoint ids. The
 * listener always receives the live mSelectedList, not a copy, so later ticks change what it
 * holds.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Devices to pick several of: each row shows the device and a tick; tapping a row ticks or unticks
 * it and tells the listener the devices ticked now.
 */
public class SceneSelectDeviceAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public BLRoomDataManager          mRoomDataManager;
    /** The ticked devices, in the order they were ticked. */
    public ArrayList<BLEndpointInfo>  mSelectedList = new ArrayList<>();
    public OnSelectionChangeListener  mOnSelectionChangeListener;

    public interface OnSelectionChangeListener {
        void onSelectionChange(List<BLEndpointInfo> selectedList);
    }

    public SceneSelectDeviceAdapter(List<BLEndpointInfo> devList, BLRoomDataManager roomDataManager) {
        super(devList, R.layout.item_scene_device);
        mRoomDataManager = roomDataManager;
        setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // Negative positions are ignored so that getItem is never called with one.
                if (position < 0) {
                    return;
                }
                BLEndpointInfo endpointInfo = getItem(position);
                // remove returns true when the device was ticked, which unticks it; otherwise it
                // is added at the end. Ticking A, B, then A again leaves [B].
                if (!mSelectedList.remove(endpointInfo)) {
                    mSelectedList.add(endpointInfo);
                }
                notifyItemChanged(position);
                notifySelectionChange();
            }
        });
    }

    /**
     * Returns the live list, so a caller's change to it alters the ticks without redrawing any
     * row.
     */
    public ArrayList<BLEndpointInfo> getSelectedList() {
        return mSelectedList;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
        mOnSelectionChangeListener = listener;
    }

    /** Ticks exactly the listed devices (by endpoint id) among the rows. */
    public void refreshInitialSelections(ArrayList<String> endpointIds) {
        // Ids with no matching row are dropped, and a null list unticks every device. The rows are
        // not redrawn here, so the caller notifies the adapter to show the new ticks.
        mSelectedList.clear();
        // Ticks are added in row order here, not in the order of endpointIds.
        for (BLEndpointInfo endpointInfo : mBeans) {
            if (endpointIds != null && endpointIds.contains(endpointInfo.getEndpointId())) {
                mSelectedList.add(endpointInfo);
            }
        }
        notifySelectionChange();
    }

    private void notifySelectionChange() {
        if (mOnSelectionChangeListener != null) {
            mOnSelectionChangeListener.onSelectionChange(mSelectedList);
        }
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BLEndpointInfo endpointInfo = getItem(position);
        SceneCmdItemAdapter.bindDevice((ImageView) holder.get(R.id.iv_icon), (TextView) holder.get(R.id.tv_name),
                (TextView) holder.get(R.id.tv_room), endpointInfo, mRoomDataManager);
        // The tick view is shown on every bind, and only its image switches between selected and
        // unselected.
        holder.setVisible(R.id.iv_check, true);
        ((ImageView) holder.get(R.id.iv_check)).setImageResource(mSelectedList.contains(endpointInfo)
                ? R.mipmap.icon_select_pre : R.mipmap.icon_select_nor);
    }
}
