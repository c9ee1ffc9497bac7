/*
 * Flattens the category list into a table of rows, each {type, category index, product index},
 * rebuilt from mDataList on every getItemCount call and used to pick layouts and bind rows. A
 * category row shows its name and an arrow. An expanded category adds one row per group product
 * when its state is "success" with a product list, a retry row when "fail", a loading row when
 * "load", and nothing otherwise. Taps go to three optional listeners: category and retry rows pass
 * the category index, product rows pass the category data and the product. The adapter changes no
 * data itself.
 */
package cn.com.broadlink.unify.app.device_group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupProductData;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The group type list: one row per category, and under an expanded category its group products,
 * a loading row while they are fetched or a retry row when the fetch failed.
 */
public class DeviceGroupTypeSelectAdapter extends RecyclerView.Adapter<DeviceGroupTypeSelectAdapter.ViewHolder> {

    /**
     * Row types double as RecyclerView view types; loading and retry rows share one layout.
     */
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_PRODUCT  = 1;
    private static final int TYPE_LOADING  = 2;
    private static final int TYPE_RETRY    = 3;

    public GroupTypeActivity            mContext;
    public List<DeviceGroupProductData> mDataList;
    public OnItemClickListener          mOnItemClickListener;
    public OnItemProductionListener     mOnItemProductionListener;
    public OnItemReRequestListener      mOnItemReRequestListener;

    /** The rows as shown: {row type, category index, product index}. */
    private final List<int[]> mRows = new ArrayList<>();

    public DeviceGroupTypeSelectAdapter(GroupTypeActivity context, List<DeviceGroupProductData> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemProductClickListener(OnItemProductionListener listener) {
        mOnItemProductionListener = listener;
    }

    public void setOnItemReRequestListener(OnItemReRequestListener listener) {
        mOnItemReRequestListener = listener;
    }

    /**
     * Rebuilt whole each time so rows follow changes made elsewhere to expand flags or product
     * states. Example: A collapsed and B expanded with two products give {0,0,-1}, {0,1,-1},
     * {1,1,0}, {1,1,1}.
     */
    private void buildRows() {
        mRows.clear();
        for (int i = 0; i < mDataList.size(); i++) {
            DeviceGroupProductData data = mDataList.get(i);
            mRows.add(new int[]{TYPE_CATEGORY, i, -1});
            if (!data.isExpand()) {
                continue;
            }
            if ("success".equals(data.getProductState()) && data.getProductInfoList() != null) {
                for (int p = 0; p < data.getProductInfoList().size(); p++) {
                    mRows.add(new int[]{TYPE_PRODUCT, i, p});
                }
            } else if ("fail".equals(data.getProductState())) {
                mRows.add(new int[]{TYPE_RETRY, i, -1});
            } else if ("load".equals(data.getProductState())) {
                mRows.add(new int[]{TYPE_LOADING, i, -1});
            }
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads the count before it binds positions, so the table used by
        // getItemViewType and onBindViewHolder is the one built here after the latest notify.
        buildRows();
        return mRows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[0];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Category rows and product rows have their own layouts; every other type uses the state
        // layout.
        int layout = viewType == TYPE_CATEGORY ? R.layout.item_group_type_category
                : viewType == TYPE_PRODUCT ? R.layout.item_group_device : R.layout.item_group_type_state;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row is final so that click listeners keep the category and product indexes of this
        // binding; listeners are set again on every bind because holders are reused.
        final int[] row = mRows.get(position);
        final DeviceGroupProductData data = mDataList.get(row[1]);
        switch (row[0]) {
            case TYPE_CATEGORY:
                holder.mTvName.setText(data.getName());
                holder.mIvIcon.setImageResource(data.isExpand() ? R.mipmap.icon_arrow_down : R.mipmap.icon_arrow_right);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClickListener(row[1]);
                        }
                    }
                });
                break;
            case TYPE_PRODUCT:
                final BLProductInfo productInfo = data.getProductInfoList().get(row[2]);
                holder.mTvName.setText(productInfo.getName());
                // Product rows reuse the device item layout with the check mark hidden.
                holder.itemView.findViewById(R.id.iv_check).setVisibility(View.GONE);
                List<?> members = data.getProductMatchMap() == null ? null : data.getProductMatchMap().get(productInfo.getPid());
                // The right-hand text is how many family devices can join that product's group; it
                // is 0 when the match map or its entry is missing.
                holder.mTvRoom.setText(String.valueOf(members == null ? 0 : members.size()));
                BLImageLoader.load(mContext, productInfo.getShortcuticon()).placeholder(R.mipmap.icon_homepage_equ).into(holder.mIvIcon);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemProductionListener != null) {
                            mOnItemProductionListener.onItemProductionListener(data, productInfo);
                        }
                    }
                });
                break;
            case TYPE_RETRY:
                holder.mTvName.setText(BLMultiResourceFactory.text(R.string.common_general_button_reload));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemReRequestListener != null) {
                            mOnItemReRequestListener.onItemReRequestListener(row[1]);
                        }
                    }
                });
                break;
            default:
                holder.mTvName.setText(BLMultiResourceFactory.text(R.string.common_general_load_ing));
                // Loading and retry rows share a layout, so without clearing it a holder recycled
                // from a retry row would keep that row's click action.
                holder.itemView.setOnClickListener(null);
                break;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView  mTvName;
        public TextView  mTvRoom;
        public ImageView mIvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvRoom = itemView.findViewById(R.id.tv_room);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the index into the category list, not the adapter position.
         */
        void onItemClickListener(int position);
    }

    public interface OnItemProductionListener {
        void onItemProductionListener(DeviceGroupProductData data, BLProductInfo productInfo);
    }

    public interface OnItemReRequestListener {
        /**
         * Receives the index into the category list of the failed category, not the adapter
         * position.
         */
        void onItemReRequestListener(int position);
    }
}
