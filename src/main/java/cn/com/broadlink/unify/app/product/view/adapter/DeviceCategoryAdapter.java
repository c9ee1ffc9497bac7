/*
 * Shows product categories in product-list rows, loading each category's icon from its link with
 * BLImageLoader. Taps are reported through the nested OnItemClickListener, which is kept in
 * mOnCategoryClickListener and attached to each row as it is bound. The setter overloads the base
 * class's own click setter by parameter type, so the base setter stays available but is not the
 * path this adapter uses.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

/**
 * The product categories, icon and name each.
 */
public class DeviceCategoryAdapter extends BLBaseRecyclerAdapter<CategoryInfo> {

    public Context mContext;

    public OnItemClickListener mOnCategoryClickListener;

    public DeviceCategoryAdapter(Context context, List<CategoryInfo> beans) {
        super(beans, R.layout.item_product_list);
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnCategoryClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CategoryInfo info = getItem(position);
        holder.setText(R.id.tv_name, info.getName());
        BLImageLoader.load(mContext, info.getLink()).into((ImageView) holder.get(R.id.iv_icon));
        // A fresh listener is set on every bind, replacing the one left by the item this recycled
        // holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured from the bind, so it stays
                // correct after rows move. It is -1 while the holder has no position, for example
                // during removal, and such a tap is dropped.
                if (mOnCategoryClickListener != null && holder.getAdapterPosition() >= 0) {
                    mOnCategoryClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
