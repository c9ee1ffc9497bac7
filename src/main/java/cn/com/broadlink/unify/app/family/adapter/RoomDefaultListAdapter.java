/*
 * Shows a list of room-name strings with a single-selection marker. The selected index is kept in
 * mPosition, and each bind compares its row against it. The last row is drawn in the theme colour
 * and every other row in the emphasis colour.
 */
package cn.com.broadlink.unify.app.family.adapter;

import android.content.Context;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

public class RoomDefaultListAdapter extends BLBaseRecyclerAdapter<String> {

    public List<String> mRooms;
    public Context      mContext;

    /**
     * -1 means no row is selected, since no bound position can equal it.
     */
    public int mPosition = -1;

    public RoomDefaultListAdapter(Context context, List<String> roomInfos) {
        super(roomInfos, R.layout.item_room_default_list);
        mRooms = roomInfos;
        mContext = context;
    }

    public int getSelectPosition() {
        return mPosition;
    }

    /**
     * Rebinds every row so the old marker is hidden and the new one shown.
     */
    public void setSelectPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.text_name, getItem(position));
        // Only the final entry is tinted, for example index 4 in a five-item list.
        if (position == mRooms.size() - 1) {
            holder.setTextColor(R.id.text_name, mContext.getResources().getColor(R.color.theme_normal));
        } else {
            holder.setTextColor(R.id.text_name, mContext.getResources().getColor(R.color.text_emphasis));
        }
        if (mPosition == position) {
            holder.setVisible(R.id.select_view, true);
        } else {
            holder.setVisible(R.id.select_view, false);
        }

    }
}
