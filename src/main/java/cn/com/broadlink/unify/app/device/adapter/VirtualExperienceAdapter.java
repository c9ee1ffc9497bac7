/*
 * Binds each product to an item_product_list row, showing its name and its shortcut icon loaded as
 * a bitmap, with the default device icon as the placeholder.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * The products of the virtual experience, each with its name and icon.
 */
public class VirtualExperienceAdapter extends BLBaseRecyclerAdapter<BLProductInfo> {

    /**
     * The rows are drawn from this list; callers change it and call notifyDataSetChanged to
     * refresh them.
     */
    public VirtualExperienceAdapter(List<BLProductInfo> productList) {
        super(productList, R.layout.item_product_list);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        BLProductInfo item = getItem(position);
        holder.setText(R.id.tv_name, item.getName());
        BLImageLoader.loadBitmap(holder.itemView.getContext(), item.getShortcuticon())
                .placeholder(R.mipmap.icon_homepage_equ)
                .into((ImageView) holder.get(R.id.iv_icon));
    }
}
