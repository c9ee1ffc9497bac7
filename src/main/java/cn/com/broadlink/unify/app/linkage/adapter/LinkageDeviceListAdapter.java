/*
 * Lays one flat index over two lists: positions below the usable list's size map to it, then comes
 * an optional title slot, then the unusable list offset past that slot. getItemCount,
 * getItemViewType and getItem all derive this layout from hasTitle(), so they agree whenever the
 * lists or mShowTitle change. The title row gets its own layout and a help listener; device rows
 * load the icon and name and, in the all-devices list, the room's name.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * Devices to pick for a linkage. The usable devices come first (view type 1); when there are
 * devices that can't be used, a title row with a help button (type 2, unless showTitle(false))
 * comes before them (type 3, dimmed). Both lists are held by reference. In the all-devices list
 * each row also names the device's room.
 */
public class LinkageDeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public static final int TYPE_DEVICE         = 1;
    public static final int TYPE_TITLE          = 2;
    public static final int TYPE_INVALID_DEVICE = 3;

    public Context               mContext;
    public List<BLEndpointInfo>  mEndpointList;
    public List<BLEndpointInfo>  mInvalidEndpointList;
    public String                mRoomId;
    public BLRoomDataManager     mRoomDataManager;
    public ConstantsLinkage.Type mType;
    public boolean               mShowTitle = true;
    public OnHelpClickListener   mOnHelpClickListener;

    public LinkageDeviceListAdapter(Context context, List<BLEndpointInfo> endpointList, List<BLEndpointInfo> invalidEndpointList,
            String roomId, BLRoomDataManager roomDataManager, ConstantsLinkage.Type type) {
        // Passes null to the base adapter; rows are counted and fetched from the two lists held
        // here instead.
        super(null);
        mContext = context;
        mEndpointList = endpointList;
        mInvalidEndpointList = invalidEndpointList;
        mRoomId = roomId;
        mRoomDataManager = roomDataManager;
        mType = type;
    }

    /**
     * Takes effect on the next refresh; while there are unusable devices, the row count and the
     * later positions shift by one when it changes.
     */
    public void showTitle(boolean show) {
        mShowTitle = show;
    }

    public void setOnHelpClickListener(OnHelpClickListener listener) {
        mOnHelpClickListener = listener;
    }

    /** Shows these lists, which become the adapter's lists. */
    public void notifyDataSetChanged(List<BLEndpointInfo> endpointList, List<BLEndpointInfo> invalidEndpointList) {
        mEndpointList = endpointList;
        mInvalidEndpointList = invalidEndpointList;
        notifyDataSetChanged();
    }

    private boolean hasTitle() {
        // There is no title when the unusable list is empty, even with mShowTitle true; that list
        // must not be null.
        return mShowTitle && !mInvalidEndpointList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // For example, 3 usable and 2 unusable devices with the title shown give 3 + 2 + 1 = 6
        // rows.
        return mEndpointList.size() + mInvalidEndpointList.size() + (hasTitle() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mEndpointList.size()) {
            return TYPE_DEVICE;
        }
        // In that example position 3 is the title, and positions 4 and 5 are unusable devices.
        return hasTitle() && position == mEndpointList.size() ? TYPE_TITLE : TYPE_INVALID_DEVICE;
    }

    @Override
    public BLEndpointInfo getItem(int position) {
        if (position < mEndpointList.size()) {
            return mEndpointList.get(position);
        }
        // Subtracts the usable count and the title slot: position 4 maps to 4 - 3 - 1 = 0 in the
        // unusable list. It must not be called for the title position, where the index would be
        // -1.
        return mInvalidEndpointList.get(position - mEndpointList.size() - (hasTitle() ? 1 : 0));
    }

    @Override
    public int layoutId(int viewType) {
        return viewType == TYPE_TITLE ? R.layout.item_linkage_device_title : R.layout.item_linkage_device;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        // The title row returns before super and getItem, since no device stands behind it.
        if (getItemViewType(position) == TYPE_TITLE) {
            holder.setText(R.id.tv_name, BLMultiResourceFactory.text(R.string.common_automation_trigger_select_device_support_explanation));
            holder.get(R.id.iv_help).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    if (mOnHelpClickListener != null) {
                        mOnHelpClickListener.onHelpClick();
                    }
                }
            });
            return;
        }
        super.onBindViewHolder(holder, position);
        BLEndpointInfo endpointInfo = getItem(position);
        BLImageLoader.load(mContext, endpointInfo.getIcon()).placeholder(R.mipmap.icon_homepage_equ)
                .into((ImageView) holder.get(R.id.iv_icon));
        holder.setText(R.id.tv_name, endpointInfo.getFriendlyName());
        // Room names appear only in the all-devices list; in a single room's list tv_room is
        // hidden.
        BLRoomInfo roomInfo = "ID_ALL_DEVICE".equals(mRoomId) ? mRoomDataManager.roomInfo(endpointInfo.getRoomId()) : null;
        holder.setVisible(R.id.tv_room, roomInfo != null);
        if (roomInfo != null) {
            holder.setText(R.id.tv_room, roomInfo.getName());
        }
        // Alpha is set on every bind, including back to 1, so a recycled row that was dimmed
        // doesn't stay dimmed.
        holder.itemView.setAlpha(getItemViewType(position) == TYPE_INVALID_DEVICE ? 0.4f : 1f);
    }

    public interface OnHelpClickListener {
        void onHelpClick();
    }
}
