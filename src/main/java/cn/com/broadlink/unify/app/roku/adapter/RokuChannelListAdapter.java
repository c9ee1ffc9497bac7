/*
 * Binds channels to the shared Roku list row, with the channel id in the number view and the name
 * beside it.
 */
package cn.com.broadlink.unify.app.roku.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import roku.model.Channel;

import java.util.List;

/**
 * The TV's channels: number and name per row.
 */
public class RokuChannelListAdapter extends BLBaseRecyclerAdapter<Channel> {

    public RokuChannelListAdapter(List<Channel> channels) {
        super(channels, R.layout.item_roku_list);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Channel channel = getItem(position);
        // The number view is never hidden here, so it shows every channel's id, even though the
        // app list hides the same view.
        holder.setText(R.id.tv_rk_number, channel.id);
        holder.setText(R.id.tv_rk_name, channel.name);
    }
}
