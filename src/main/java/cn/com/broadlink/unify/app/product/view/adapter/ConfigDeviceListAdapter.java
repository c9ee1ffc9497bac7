package cn.com.broadlink.unify.app.product.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * The devices a configuration found, with their products; one can be selected. The selection
 * follows the device's did, so it survives the list being refilled. A device whose product has no
 * profile yet is not selected: the listener is asked to fetch its product first.
 */
public class ConfigDeviceListAdapter extends BLBaseRecyclerAdapter<ConfigDeviceListAdapter.Item> {

    public Context mContext;

    public String mSelectDid;

    public OnItemSelectListener mOnItemSelectListener;

    public ConfigDeviceListAdapter(List<Item> beans, Context context) {
        super(beans, R.layout.item_product_list);
        mContext = context;
        setOnItemClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position < 0 || position >= mBeans.size()) {
                    return;
                }
                Item item = mBeans.get(position);
                if (TextUtils.isEmpty(item.getProduct().getProfile())) {
                    if (mOnItemSelectListener != null) {
                        mOnItemSelectListener.onNoProductItemSelect(item.getDevice());
                    }
                    return;
                }
                mSelectDid = item.getDevice().getDid();
                notifyDataSetChanged();
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelect();
                }
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /** The selected item of the current list; null when none, or when it left the list. */
    public Item getSelectItem() {
        for (Item item : mBeans) {
            if (item.getDevice().getDid().equals(mSelectDid)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Item item = getItem(position);
        holder.setText(R.id.tv_name, item.getProduct().getName());
        holder.setText(R.id.tv_content, item.getDevice().getMac());
        BLImageLoader.load(mContext, item.getProduct().getShortcuticon()).into((ImageView) holder.get(R.id.iv_icon));
        holder.get(R.id.iv_check).setVisibility(item.getDevice().getDid().equals(mSelectDid) ? View.VISIBLE : View.INVISIBLE);
    }

    /** A found device and its product. */
    public static class Item {

        public BLDNADevice device;
        public BLProductInfo product;

        public BLDNADevice getDevice() {
            return device;
        }

        public void setDevice(BLDNADevice device) {
            this.device = device;
        }

        public BLProductInfo getProduct() {
            return product;
        }

        public void setProduct(BLProductInfo product) {
            this.product = product;
        }
    }

    public interface OnItemSelectListener {
        /** A device whose product is not known yet was tapped. */
        void onNoProductItemSelect(BLDNADevice device);

        void onItemSelect();
    }
}
