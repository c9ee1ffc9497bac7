/*
 * A ListView adapter that shows the commands held in SceneEditActivity's list and never changes
 * that list itself. Taps are reported through three position-based listeners, and their receivers
 * make any change and call notifyDataSetChanged. getView reuses rows through a ViewHolder kept in
 * the view's tag and fills each row from the command and the endpoint manager's device record. The
 * static helpers delayText and bindDevice are also called by the other scene adapters, so a change
 * to them changes those rows as well.
 */
package cn.com.broadlink.unify.app.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import java.util.ArrayList;

/**
 * Rows of the commands of a scene being edited: the device (icon, name, room), the command's name
 * and the delay after it in seconds. Tapping the row edits the command, the delay picks a new
 * delay, the cross removes it and the handle drags it to another place.
 */
public class SceneCmdItemAdapter extends BaseAdapter {

    public SceneEditActivity              mActivity;
    /** Held by reference; the activity changes it in place and calls notifyDataSetChanged. */
    public ArrayList<SceneDevItemInfo>    mItemList;
    /**
     * Device records are looked up by the command's execute id on every bind; the room manager is
     * passed on to bindDevice, which shows no room when it is null.
     */
    public BLEndpointDataManager          mEndpointDataManager;
    public BLRoomDataManager              mRoomDataManager;
    /**
     * Each listener may stay unset, and a tap on its view is then ignored.
     */
    public OnDelClickListener             mOnDelClickListener;
    public OnDelayClickListener           mOnDelayClickListener;
    public OnDetailClickListener          mOnDetailClickListener;

    /**
     * The listeners receive only the row's position in mItemList, so the receiver looks the
     * command up in the list itself.
     */
    public interface OnDelClickListener {
        void onClick(int position);
    }

    public interface OnDelayClickListener {
        void onClick(int position);
    }

    public interface OnDetailClickListener {
        void onClick(int position);
    }

    public SceneCmdItemAdapter(SceneEditActivity activity, ArrayList<SceneDevItemInfo> itemList,
            BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        mActivity = activity;
        mItemList = itemList;
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
    }

    public void setOnDelClickListener(OnDelClickListener listener) {
        mOnDelClickListener = listener;
    }

    public void setOnDelayClickListener(OnDelayClickListener listener) {
        mOnDelayClickListener = listener;
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        mOnDetailClickListener = listener;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public SceneDevItemInfo getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a command when the list is reordered or an
        // entry is removed.
        return position;
    }

    /**
     * Holds the six views found once per inflated row, so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView ivIcon;
        public TextView  tvName;
        public TextView  tvRoom;
        public TextView  tvCmd;
        public TextView  tvDelay;
        public ImageView ivDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is being reused, so the layout is inflated and its views
        // looked up once; otherwise the holder stored in the tag here is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scene_cmd, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvRoom = (TextView) convertView.findViewById(R.id.tv_room);
            holder.tvCmd = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvDelay = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SceneDevItemInfo item = getItem(position);
        // bindDevice accepts a null device record and then shows only the placeholder icon with
        // empty name and room.
        bindDevice(holder.ivIcon, holder.tvName, holder.tvRoom, mEndpointDataManager.endpointInfo(item.executeDid()), mRoomDataManager);
        BLSceneContentInfo contentInfo = item.getContentInfo();
        // A command without content shows an empty command name and, through delayText, a delay of
        // "0s".
        holder.tvCmd.setText(contentInfo != null ? contentInfo.getName() : null);
        holder.tvDelay.setText(delayText(contentInfo));

        // Listeners are set on every bind, so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDetailClickListener != null) {
                    mOnDetailClickListener.onClick(position);
                }
            }
        });
        holder.tvDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelayClickListener != null) {
                    mOnDelayClickListener.onClick(position);
                }
            }
        });
        // The delete tap only reports the position; removing the command and redrawing are left to
        // the listener.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelClickListener != null) {
                    mOnDelClickListener.onClick(position);
                }
            }
        });
        return convertView;
    }

    /** The delay after a command, e.g. "5s"; "0s" for a command without content. */
    static String delayText(BLSceneContentInfo contentInfo) {
        // The value from getDelay is appended unchanged, so "s" is the only formatting; a delay of
        // 12 shows as "12s".
        return (contentInfo != null ? contentInfo.getDelay() : 0) + "s";
    }

    /** Shows a device's icon, name and room; a device no longer known shows only the placeholder. */
    static void bindDevice(ImageView ivIcon, TextView tvName, TextView tvRoom, BLEndpointInfo endpointInfo, BLRoomDataManager roomDataManager) {
        BLImageLoader.load(ivIcon.getContext(), endpointInfo != null ? endpointInfo.getIcon() : null)
                .placeholder(R.mipmap.icon_homepage_equ).into(ivIcon);
        tvName.setText(endpointInfo != null ? endpointInfo.getFriendlyName() : null);
        // The room needs both a device record and a room manager; DialogSceneDeviceExecuteAdapter
        // passes null for the manager, so its rows never show a room.
        BLRoomInfo roomInfo = endpointInfo != null && roomDataManager != null ? roomDataManager.roomInfo(endpointInfo.getRoomId()) : null;
        tvRoom.setText(roomInfo != null ? roomInfo.getName() : null);
    }
}
