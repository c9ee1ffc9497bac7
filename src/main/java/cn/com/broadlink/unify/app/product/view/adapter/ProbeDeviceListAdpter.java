/*
 * Binds a mixed list of Parcelable items, each row filled according to its runtime type.
 * BLDNADevice gives name, MAC and product id; FastconEndpointInfo gives its did and product id;
 * ScanResult gives the SSID; IRDeviceInfo gives its name. When a product id is present,
 * mProductProvider is asked for the product, whose name replaces the row's name and whose shortcut
 * icon is loaded. Selection is a plain position index shown as a tick.
 */
package cn.com.broadlink.unify.app.product.view.adapter;

import android.net.wifi.ScanResult;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * The devices found nearby: devices on the network or behind a gateway (named after their
 * product), device APs (their SSID) and IR devices; one row can be selected.
 */
public class ProbeDeviceListAdpter extends BLBaseRecyclerAdapter<Parcelable> {

    /**
     * Queried on every bind of a row that has a product id, so it must be set whenever such rows
     * exist.
     */
    public DeviceProducProvider mProductProvider;

    /**
     * -1 means no row is ticked. This is an index into the list, not a device, so after the list
     * is refilled the tick marks whatever item now sits at that index.
     */
    public int mSelectPostion = -1;

    public ProbeDeviceListAdpter(List<Parcelable> beans, DeviceProducProvider productProvider) {
        super(beans, R.layout.item_product_list);
        mProductProvider = productProvider;
    }

    public int getSelectPostion() {
        return mSelectPostion;
    }

    public void setSelectPostion(int position) {
        mSelectPostion = position;
        // A full refresh rebinds every row, which clears the old tick as well as drawing the new
        // one.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Parcelable device = getItem(position);
        // Types outside the four branches leave all three values null, giving an empty row with no
        // icon.
        String name = null;
        String desc = null;
        String pid = null;
        if (device instanceof BLDNADevice) {
            name = ((BLDNADevice) device).getName();
            desc = ((BLDNADevice) device).getMac();
            pid = ((BLDNADevice) device).getPid();
        } else if (device instanceof FastconEndpointInfo) {
            desc = ((FastconEndpointInfo) device).getDid();
            pid = ((FastconEndpointInfo) device).getPid();
        } else if (device instanceof ScanResult) {
            name = ((ScanResult) device).SSID;
        } else if (device instanceof IRDeviceInfo) {
            name = ((IRDeviceInfo) device).getName();
        }
        // Example: for a ScanResult the product id stays null, so the provider is skipped, the
        // icon is cleared, the name is the SSID and the content is null. For a Fastcon endpoint
        // the name stays null unless its product is known.
        BLProductInfo productInfo = pid == null ? null : mProductProvider.productInfo(pid);
        if (productInfo != null) {
            name = productInfo.getName();
            BLImageLoader.load(holder.itemView.getContext(), productInfo.getShortcuticon()).into((ImageView) holder.get(R.id.iv_icon));
        } else {
            ((ImageView) holder.get(R.id.iv_icon)).setImageDrawable(null);
        }
        holder.setText(R.id.tv_name, name);
        holder.setText(R.id.tv_content, desc);
        holder.get(R.id.iv_check).setVisibility(position == mSelectPostion ? View.VISIBLE : View.INVISIBLE);
    }

    /** The product of a device's product id, when known. */
    public interface DeviceProducProvider {
        BLProductInfo productInfo(String pid);
    }
}
