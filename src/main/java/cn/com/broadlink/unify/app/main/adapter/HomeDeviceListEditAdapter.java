/*
 * Feeds a ListView with one editable row per BLEndpointInfo. Each row shows the friendly name and,
 * when showRoom was true at construction, the room name looked up through BLRoomDataManager. A tap
 * on the row's delete button passes that endpoint to the registered OnEndpointDeleteListener. The
 * adapter never removes anything itself; the caller owns the list and must redraw after changing
 * it.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * Rows of a room's or a group's devices in the device list editor: name, the room on the
 * all-devices page, a delete button and the drag handle.
 */
public class HomeDeviceListEditAdapter extends BaseAdapter {

    /**
     * Receives the endpoint of the row whose delete button was tapped; the adapter does not take
     * it out of its list.
     */
    public interface OnEndpointDeleteListener {
        void onDelete(BLEndpointInfo endpointInfo);
    }

    public FragmentActivity mActivity;
    public List<BLEndpointInfo> mEndpointList;
    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager mRoomDataManager;
    /**
     * Set once in the constructor. When false, no room lookup is made and the room label stays
     * hidden.
     */
    public boolean mShowRoom;
    public OnEndpointDeleteListener mOnEndpointDeleteListener;

    public HomeDeviceListEditAdapter(FragmentActivity activity, List<BLEndpointInfo> endpointList, BLEndpointDataManager endpointDataManager,
                                     BLRoomDataManager roomDataManager, boolean showRoom) {
        mActivity = activity;
        mEndpointList = endpointList;
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mShowRoom = showRoom;
    }

    /**
     * Rows read the field only when tapped, so a listener set after binding still gets later taps.
     * While it is null, taps do nothing.
     */
    public void setOnEndpointDeleteListener(OnEndpointDeleteListener listener) {
        mOnEndpointDeleteListener = listener;
    }

    @Override
    public int getCount() {
        return mEndpointList.size();
    }

    @Override
    public BLEndpointInfo getItem(int position) {
        return mEndpointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every text, visibility and listener below is set anew on each
        // call, dropping the state of the endpoint the view showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_device_edit, parent, false);
        }
        final BLEndpointInfo endpointInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(endpointInfo.getFriendlyName());
        TextView roomView = convertView.findViewById(R.id.tv_room_name);
        // With mShowRoom true and a room returned for the endpoint's room id, the label shows that
        // room's name. With mShowRoom false or no room returned, roomInfo is null and the label is
        // hidden.
        BLRoomInfo roomInfo = mShowRoom ? mRoomDataManager.roomInfo(endpointInfo.getRoomId()) : null;
        roomView.setVisibility(roomInfo != null ? View.VISIBLE : View.GONE);
        if (roomInfo != null) {
            roomView.setText(roomInfo.getName());
        }
        // The new listener captures this row's endpoint, replacing the one set when the view
        // showed another position.
        convertView.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointDeleteListener != null) {
                    mOnEndpointDeleteListener.onDelete(endpointInfo);
                }
            }
        });
        return convertView;
    }
}
