/*
 * Shows plain strings in product-list rows, with a tick only on the row at mSelectPosition.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.view.View;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

/**
 * A list of names (homes, rooms, networks, loads) of the add-device screens; the selected row,
 * if any, is ticked.
 */
public class ProductNameListAdapter extends BLBaseRecyclerAdapter<String> {

    /**
     * -1 means nothing is ticked; any index outside the list also ticks nothing.
     */
    public int mSelectPosition = -1;

    public ProductNameListAdapter(List<String> names) {
        super(names, R.layout.item_product_list);
    }

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // Rebinds all rows so the previously ticked one is cleared.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setText(R.id.tv_name, getItem(position));
        holder.get(R.id.iv_check).setVisibility(position == mSelectPosition ? View.VISIBLE : View.INVISIBLE);
    }
}
