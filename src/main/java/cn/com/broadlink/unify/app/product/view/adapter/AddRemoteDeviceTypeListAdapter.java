/*
 * Binds each AddRemoteTypeData to a shared product-list row. The drawable resource goes into the
 * icon, and the title and description go into the two text views. The adapter never reads the
 * route; callers read it with getRoute when a row is chosen.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.widget.ImageView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;

import java.util.List;

/**
 * The kinds of remote-controlled devices that can be added: picture, title and description each.
 */
public class AddRemoteDeviceTypeListAdapter extends BLBaseRecyclerAdapter<AddRemoteDeviceTypeListAdapter.AddRemoteTypeData> {

    /**
     * The base adapter receives the list and the item_product_list layout, which the product,
     * push-free and category lists here also use.
     */
    public AddRemoteDeviceTypeListAdapter(List<AddRemoteTypeData> beans) {
        super(beans, R.layout.item_product_list);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        AddRemoteTypeData data = getItem(position);
        ((ImageView) holder.get(R.id.iv_icon)).setImageResource(data.getPic());
        holder.setText(R.id.tv_name, data.getTitle());
        holder.setText(R.id.tv_content, data.getDesc());
    }

    /** One kind: the route of the screen that adds it. */
    public static class AddRemoteTypeData {

        public String title;
        public String desc;
        public int pic;
        /**
         * The path of the screen that adds this kind of device.
         */
        public String route;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getPic() {
            return pic;
        }

        public void setPic(int pic) {
            this.pic = pic;
        }

        public String getRoute() {
            return route;
        }

        public void setRoute(String route) {
            this.route = route;
        }
    }
}
