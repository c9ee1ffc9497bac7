/*
 * Feeds a ListView with one row per DeviceGroupInfo, taken from the list given at construction.
 * Each row shows the group's name and its device count in the shared device-edit row layout. The
 * list is held as passed, so the caller's changes to it show on the next redraw.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;

import java.util.List;

/**
 * Rows of the device groups in the device list editor: name, number of devices and the drag
 * handle; a row opens the group's devices.
 */
public class HomeDeviceGroupEditAdapter extends BaseAdapter {

    public FragmentActivity mActivity;
    /**
     * Read directly by getCount and getItem, so row positions follow the list's order.
     */
    public List<DeviceGroupInfo> mGroupList;

    public HomeDeviceGroupEditAdapter(FragmentActivity activity, List<DeviceGroupInfo> groupList) {
        mActivity = activity;
        mGroupList = groupList;
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public DeviceGroupInfo getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Groups reuse the room label to show the device count. For example, a group of 3 devices
        // shows "3". The label's visibility is set on every bind, so the row never depends on the
        // layout's default.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_device_edit, parent, false);
        }
        DeviceGroupInfo groupInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(groupInfo.getName());
        TextView countView = convertView.findViewById(R.id.tv_room_name);
        countView.setVisibility(View.VISIBLE);
        countView.setText(String.valueOf(groupInfo.getCount()));
        // Groups have no delete action, so the delete button is hidden on every row.
        convertView.findViewById(R.id.img_del).setVisibility(View.GONE);
        return convertView;
    }
}
