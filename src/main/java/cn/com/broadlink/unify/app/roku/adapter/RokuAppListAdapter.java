/*
 * Binds Roku apps to the shared Roku list row, showing only each app's name.
 */
package cn.com.broadlink.unify.app.roku.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import roku.model.RkAppInfo;

import java.util.List;

/**
 * The apps installed on a Roku device, by name.
 */
public class RokuAppListAdapter extends BLBaseRecyclerAdapter<RkAppInfo> {

    public RokuAppListAdapter(List<RkAppInfo> apps) {
        super(apps, R.layout.item_roku_list);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The row layout also has a number view for channels; apps have no number, so it is hidden
        // on every bind.
        holder.setVisible(R.id.tv_rk_number, false);
        holder.setText(R.id.tv_rk_name, getItem(position).name);
    }
}
