/*
 * Binds each BLRoomInfo to item_one_key_control_room, showing only the room name. A tap on the
 * whole row calls onItemClick with that room, and what to do with it is left to the listener.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.content.Context;
import android.view.View;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * The rooms offered by the one-key lights pop-up; a tap picks the room whose lamps are switched.
 */
public class OneKeyControlRoomAdapter extends BLBaseRecyclerAdapter<BLRoomInfo> {

    public interface OnItemClickListener {
        void onItemClick(BLRoomInfo roomInfo);
    }

    public Context mContext;

    /**
     * Null until setOnItemClickListener is called; taps made while it is null do nothing.
     */
    public OnItemClickListener mOnRoomClickListener;

    public OneKeyControlRoomAdapter(Context context, List<BLRoomInfo> beans) {
        super(beans, R.layout.item_one_key_control_room);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnRoomClickListener = listener;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final BLRoomInfo roomInfo = getItem(position);
        holder.setText(R.id.tv_room_name, roomInfo.getName());
        // Set on each bind, so a recycled row reports the room now at its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRoomClickListener != null) {
                    mOnRoomClickListener.onItemClick(roomInfo);
                }
            }
        });
    }
}
