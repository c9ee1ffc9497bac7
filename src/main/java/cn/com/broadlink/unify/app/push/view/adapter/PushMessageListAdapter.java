/*
 * Binds push messages to rows of title, text and formatted time, with an unread dot.
 */
package cn.com.broadlink.unify.app.push.view.adapter;

import android.text.format.DateFormat;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;

import java.util.List;

/**
 * The family's push messages: title, text, time, and a dot while unread.
 */
public class PushMessageListAdapter extends BLBaseRecyclerAdapter<PushMessageInfo> {

    public PushMessageListAdapter(List<PushMessageInfo> messages) {
        super(messages, R.layout.item_push_message);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PushMessageInfo message = getItem(position);
        holder.setText(R.id.tv_push_title, message.getTitle());
        holder.setText(R.id.tv_push_msg, message.getMsg());
        // android.text.format.DateFormat formats in the device's default time zone. HH is the
        // 24-hour clock, so hour fifteen shows as 15.
        holder.setText(R.id.tv_push_time, DateFormat.format("yyyy-MM-dd HH:mm", message.getTime()));
        // The dot shows exactly while the message is unread, so setting read and notifying the
        // adapter hides it.
        holder.setVisible(R.id.v_push_unread, !message.isRead());
    }
}
