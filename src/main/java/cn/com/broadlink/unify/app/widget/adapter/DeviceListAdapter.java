/*
 * Binds a list of endpoint records to rows of item_widget_device, each showing the endpoint's
 * icon, its name and the name of its room. The manufacturer check runs once in the constructor,
 * and every bind reads that flag and queries the room manager again.
 */
package cn.com.broadlink.unify.app.widget.adapter;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

public class DeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public BLRoomDataManager mBLRoomDataManager;
    /**
     * Set once in the constructor and read on every bind.
     */
    public boolean         mBold;

    public DeviceListAdapter(List<BLEndpointInfo> data) {
        super(data);
        mBLRoomDataManager = new BLRoomDataManager();

        // 华为和OPPO设备不使用粗体
        mBold = ! "HUAWEI".equals(Build.MANUFACTURER) && ! "OPPO".equals(Build.MANUFACTURER);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_widget_device;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BLEndpointInfo deviceInfo = getItem(position);
        showDeviceItem(holder, deviceInfo);
    }

    private void showDeviceItem(BLBaseViewHolder holder, BLEndpointInfo deviceInfo) {
        BLImageLoader.loadBitmap(holder.itemView.getContext(), deviceInfo.getIcon())
                .placeholder(R.mipmap.icon_homepage_equ)
                .into((ImageView) holder.get(R.id.iv_icon));
        holder.setText(R.id.tv_name, deviceInfo.getFriendlyName());
        ((TextView) holder.get(R.id.tv_name)).setTypeface(Typeface.defaultFromStyle(mBold ? 1 : 0));
        // The room is looked up on every bind. With no matching room, tv_room is cleared.
        BLRoomInfo roomInfo = mBLRoomDataManager.roomInfo(deviceInfo.getRoomId());
        if (roomInfo != null) {
            holder.setText(R.id.tv_room, roomInfo.getName());
        } else {
            // Clearing the text is needed because a recycled row would otherwise keep the previous
            // device's room name.
            holder.setText(R.id.tv_room, "");
        }
    }
}
