/*
 * Binds gateway sub-endpoints to list rows, showing the icon, the friendly name and a line with
 * the room and MAC. Each row looks up its room through the room manager given at construction.
 * When the endpoint's room is found, the line shows the room name, and the MAC is added only when
 * it is not empty.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.text.TextUtils;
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

public class SubDeviceListAdapter extends BLBaseRecyclerAdapter<BLEndpointInfo> {

    public BLRoomDataManager roomDataManager;

    public SubDeviceListAdapter(List<BLEndpointInfo> endpointInfos, BLRoomDataManager roomDataManager) {
        super(endpointInfos);
        this.roomDataManager = roomDataManager;
    }

    @Override
    public int layoutId() {
        return R.layout.item_sub_device_list;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BLEndpointInfo item = getItem(position);

        ImageView devIcon = (ImageView) holder.get(R.id.dev_icon);
        TextView devName = (TextView) holder.get(R.id.dev_name);
        TextView devInfo = (TextView) holder.get(R.id.dev_info);

        // A placeholder image is shown while the icon loads.
        BLImageLoader
                .loadBitmap(holder.itemView.getContext(), item.getIcon())
                .placeholder(R.mipmap.icon_homepage_equ)
                .into(devIcon);

        devName.setText(item.getFriendlyName());
        // When no room is found for the room id, this method does not set the info line at all,
        // and it never shows the MAC on its own.
        BLRoomInfo roomInfo = roomDataManager.roomInfo(item.getRoomId());
        if (roomInfo != null) {
            devInfo.setText(roomInfo.getName());
            String mac = item.getMac();
            if (!TextUtils.isEmpty(mac)) {
                // The result reads as the room name, then " | ", then the MAC followed by "(MAC)".
                devInfo.append(" | " + mac + "(MAC)");
            }
        }

    }

}
