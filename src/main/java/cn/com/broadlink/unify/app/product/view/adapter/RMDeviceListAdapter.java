/*
 * A RecyclerView adapter over a mixed list. String elements become title rows using their own
 * layout; every other element is cast to BLEndpointInfo and shown as a device row. A device counts
 * as offline when mOfflineList contains it, which makes its row faded. Its room name comes from
 * mRoomDataManager. The adapter holds the caller's lists by reference, so the caller changes them
 * and then notifies the adapter.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * The RM devices, online first; a String in the list is the title row above the offline ones.
 * Each device row shows the device's icon, name and room; offline rows are greyed.
 */
public class RMDeviceListAdapter extends RecyclerView.Adapter<BLBaseViewHolder> {

    /**
     * The two view types, so title rows and device rows are never recycled into each other's
     * layout.
     */
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_TITLE = 1;

    public Context mContext;
    /**
     * Any element that is not a String must be a BLEndpointInfo, or the cast in onBindViewHolder
     * throws ClassCastException.
     */
    public List<Object> mData;
    public BLRoomDataManager mRoomDataManager;
    /**
     * Membership is checked with contains, which uses BLEndpointInfo.equals and scans the list on
     * every bind.
     */
    public List<BLEndpointInfo> mOfflineList;
    public OnItemClickListener mOnItemClickListener;

    public RMDeviceListAdapter(Context context, List<Object> data, BLRoomDataManager roomDataManager, List<BLEndpointInfo> offlineList) {
        mContext = context;
        mData = data;
        mRoomDataManager = roomDataManager;
        mOfflineList = offlineList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position) instanceof String ? TYPE_TITLE : TYPE_DEVICE;
    }

    @Override
    public BLBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.item_rm_device_title : R.layout.item_product_list;
        // Inflating with the parent but false gives the view the RecyclerView's layout params
        // without attaching it; RecyclerView attaches it itself.
        return new BLBaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, int position) {
        Object item = mData.get(position);
        if (item instanceof String) {
            holder.setText(R.id.tv_title, (String) item);
            // Title rows get no click listener, so taps on them are not reported.
            return;
        }
        final BLEndpointInfo endpointInfo = (BLEndpointInfo) item;
        // Captured in a final variable, so the listener reports the offline state as of this bind.
        final boolean offline = mOfflineList.contains(endpointInfo);
        holder.setText(R.id.tv_name, endpointInfo.getFriendlyName());
        BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
        // A room id with no room found leaves the content text null.
        holder.setText(R.id.tv_content, roomInfo != null ? roomInfo.getName() : null);
        BLImageLoader.load(mContext, endpointInfo.getIcon()).into((ImageView) holder.get(R.id.iv_icon));
        // Alpha is set in both cases because holders move between online and offline rows.
        holder.itemView.setAlpha(offline ? 0.4f : 1f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position counts title rows too. For example, with online A and B, then
                    // the title, then offline C, a tap on C reports position 3 with isOffline
                    // true.
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), offline);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isOffline);
    }
}
