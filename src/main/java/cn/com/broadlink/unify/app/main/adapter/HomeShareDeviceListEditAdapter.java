/*
 * Feeds a ListView with one row per shared BLEndpointInfo, reusing the device-edit row layout with
 * its room label and arrow hidden. A tap on the row's delete button passes that endpoint to
 * OnEndpointDeleteListener, which handles giving the share back. The adapter leaves its list
 * unchanged; the caller owns it, and it is read on every count and bind.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * Rows of the devices shared with the user, in the device list editor: name and a button that
 * gives the share back. They are not reordered, so no drag handle shows.
 */
public class HomeShareDeviceListEditAdapter extends BaseAdapter {

    public interface OnEndpointDeleteListener {
        void onDelete(BLEndpointInfo endpointInfo);
    }

    public FragmentActivity mActivity;
    /**
     * Read directly for the count and the items, so the caller must redraw after changing it.
     */
    public List<BLEndpointInfo> mEndpointList;
    public OnEndpointDeleteListener mOnEndpointDeleteListener;

    public HomeShareDeviceListEditAdapter(FragmentActivity activity, List<BLEndpointInfo> endpointList) {
        mActivity = activity;
        mEndpointList = endpointList;
    }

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
        // The two hides below repeat on each bind, and the delete listener must be reset so it
        // captures the endpoint now at this position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_device_edit, parent, false);
        }
        final BLEndpointInfo endpointInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(endpointInfo.getFriendlyName());
        convertView.findViewById(R.id.tv_room_name).setVisibility(View.GONE);
        convertView.findViewById(R.id.img_arrow).setVisibility(View.GONE);
        // The delete button's visibility is never changed here, so it follows the layout.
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
