/*
 * Binds the server list to rows and keeps one selected position, whose row alone shows the check
 * mark.
 */
package cn.com.broadlink.unify.app.account.adapter;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * Rows of the server choice: each server's title, the selected one checked.
 */
public class ChangeServerAdapter extends BLBaseRecyclerAdapter<APPServerInfo> {

    /**
     * Defaults to 0, so the first row shows as selected until a position is set.
     */
    public int mSelectPosition;

    public ChangeServerAdapter(List<APPServerInfo> beans) {
        super(beans, R.layout.item_change_server);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        APPServerInfo info = getItem(position);
        // A title of 0 means the server has no string resource, so its host is shown instead.
        holder.setText(R.id.tv_name, info.getTitle() != 0 ? BLMultiResourceFactory.text(info.getTitle()) : info.getHost());
        holder.setVisible(R.id.iv_select, position == mSelectPosition);
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Rebinds every row, so the old check mark is hidden and the new one shown.
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
}
