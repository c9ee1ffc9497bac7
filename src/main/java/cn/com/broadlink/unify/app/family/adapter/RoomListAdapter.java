/*
 * Lists rooms, each with its name and a device count. For every bound row it asks the endpoint
 * data manager for the cached endpoints of that room's id. The count therefore reflects the cache
 * at the moment the row is bound, not when the adapter was built.
 */
package cn.com.broadlink.unify.app.family.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class RoomListAdapter extends BLBaseRecyclerAdapter<BLRoomInfo> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public RoomListAdapter(List<BLRoomInfo> roomInfos, BLEndpointDataManager endpointDataManager) {
        super(roomInfos, R.layout.item_room_management_list);
        mBLEndpointDataManager = endpointDataManager;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_room_name, getItem(position).getName());
        // The lookup runs on every bind and is not stored, so rebinding after the cache changes
        // refreshes the count.
        List<BLEndpointInfo> endpoints = mBLEndpointDataManager.endpointCacheListByRoom(getItem(position).getRoomid());
        // An empty list shows the "none" text; otherwise the size is formatted into the devices
        // string, for example 3 endpoints gives that string filled with 3.
        holder.setText(R.id.tv_room_device_count,
                endpoints.isEmpty() ? BLMultiResourceFactory.text(R.string.common_roomset_none)
                        : BLMultiResourceFactory.text(R.string.common_roomset_devices, endpoints.size()));

    }
}
