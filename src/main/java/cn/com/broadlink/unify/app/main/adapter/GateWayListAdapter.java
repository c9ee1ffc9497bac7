/*
 * Binds a mixed list in which BLEndpointInfo items become gateway rows and any other item is shown
 * as a String heading; instanceof chooses the type for each position. The owner supplies the list,
 * the room manager and the offline endpoints, and the adapter only reads them. A click reports the
 * row's current position and whether it is offline to the listener. The owner marks the choice
 * back with setSelectPosition, which redraws every row so the tick moves.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * The gateways to pick from: a row per gateway (name, room, a tick on the chosen one; offline
 * ones greyed) and a heading row (a String) before the offline ones.
 */
public class GateWayListAdapter extends RecyclerView.Adapter<GateWayListAdapter.ViewHolder> {

    private static final int TYPE_GATEWAY = 0;
    private static final int TYPE_HEADING = 1;

    private final GateWayListActivity mActivity;
    private final List<Object> mDatas;
    private final BLRoomDataManager mRoomDataManager;
    private final List<BLEndpointInfo> mOfflineEndpoints;
    /**
     * This is an adapter position, not a gateway index: headings count too, so with a heading at 0
     * the first gateway below it is position 1.
     */
    private int mSelectPosition = -1;
    private OnItemClickListener mOnItemClickListener;

    public GateWayListAdapter(GateWayListActivity activity, List<Object> datas, BLRoomDataManager roomDataManager,
                              List<BLEndpointInfo> offlineEndpoints) {
        mActivity = activity;
        mDatas = datas;
        mRoomDataManager = roomDataManager;
        mOfflineEndpoints = offlineEndpoints;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // A full refresh, so both the previously ticked row and the newly ticked one are rebound.
        notifyDataSetChanged();
    }

    /** -1 while no gateway is chosen. */
    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that isn't an endpoint gets the heading type and is later cast to String, so
        // the list may hold only these two kinds of item.
        return mDatas.get(position) instanceof BLEndpointInfo ? TYPE_GATEWAY : TYPE_HEADING;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Heading rows still use ViewHolder; their layout only needs tv_name, because a heading
        // binds nothing else, and the other holder fields stay null for them.
        int layout = viewType == TYPE_GATEWAY ? R.layout.item_gateway : R.layout.item_gateway_heading;
        return new ViewHolder(LayoutInflater.from(mActivity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object data = mDatas.get(position);
        if (!(data instanceof BLEndpointInfo)) {
            holder.mTvName.setText((String) data);
            return;
        }
        final BLEndpointInfo endpointInfo = (BLEndpointInfo) data;
        // A row is offline when the owner's list contains it, matched by equals. The row stays
        // clickable but is dimmed to 40% alpha, and the flag goes to the listener, which decides
        // what to do.
        final boolean offline = mOfflineEndpoints.contains(endpointInfo);
        holder.mTvName.setText(endpointInfo.getFriendlyName());
        // With no room manager or an unknown room id, the room text is empty.
        BLRoomInfo roomInfo = mRoomDataManager == null ? null : mRoomDataManager.roomInfo(endpointInfo.getRoomId());
        holder.mTvRoom.setText(roomInfo == null ? "" : roomInfo.getName());
        BLImageLoader.load(mActivity, endpointInfo.getIcon()).into(holder.mIvIcon);
        holder.mIvCheck.setVisibility(position == mSelectPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setAlpha(offline ? 0.4f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getAdapterPosition gives the row's position at click time rather than the
                    // one captured at bind; it can be NO_POSITION (-1) while the row is being
                    // removed.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), offline);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isOffline);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final TextView mTvRoom;
        final ImageView mIvIcon;
        final ImageView mIvCheck;

        ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvRoom = itemView.findViewById(R.id.tv_room_name);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mIvCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
