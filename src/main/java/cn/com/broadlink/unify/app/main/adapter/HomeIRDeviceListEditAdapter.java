/*
 * Feeds a ListView with one row per IRDeviceInfo, showing its name with the room label always
 * hidden. A delete button appears only after setInEdit(true), and a tap on it passes the row's
 * device to OnEndpointerDeleteListener. The adapter never removes the device itself; the caller
 * owns the list, which is read directly on every count and bind.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * Rows of the IR devices in the device list editor: name, the drag handle, and in edit mode a
 * delete button.
 */
public class HomeIRDeviceListEditAdapter extends BaseAdapter {

    public interface OnEndpointerDeleteListener {
        void onDelete(IRDeviceInfo deviceInfo);
    }

    public FragmentActivity mActivity;
    public List<IRDeviceInfo> mDeviceList;
    /**
     * False by default, so delete buttons stay hidden until setInEdit(true) is called.
     */
    public boolean mInEdit;
    public OnEndpointerDeleteListener mOnEndpointerDeleteListener;

    public HomeIRDeviceListEditAdapter(FragmentActivity activity, List<IRDeviceInfo> deviceList) {
        mActivity = activity;
        mDeviceList = deviceList;
    }

    public void setOnEndpointerDeleteListener(OnEndpointerDeleteListener listener) {
        mOnEndpointerDeleteListener = listener;
    }

    /** Turns the delete buttons on or off and redraws. */
    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        // The redraw is needed because the delete button's visibility is applied only in getView.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public IRDeviceInfo getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its name, visibility and click listener reset, so it never keeps
        // another device's state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_device_edit, parent, false);
        }
        final IRDeviceInfo deviceInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(deviceInfo.getName());
        convertView.findViewById(R.id.tv_room_name).setVisibility(View.GONE);
        View delete = convertView.findViewById(R.id.img_del);
        delete.setVisibility(mInEdit ? View.VISIBLE : View.GONE);
        // The listener is bound even while the button is hidden. A GONE view takes no taps, so
        // deletes can come only in edit mode.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointerDeleteListener != null) {
                    mOnEndpointerDeleteListener.onDelete(deviceInfo);
                }
            }
        });
        return convertView;
    }
}
