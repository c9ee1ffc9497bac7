/*
 * Binds each IRDeviceInfo to the single item_home_ir_device layout. Only devices whose type
 * IRElectricTypes marks as Roku get an online check through Home3rdDeviceOnlineHelper, and only
 * they can show power buttons. The state shown is the one the helper held at bind time. Every tap
 * goes to OnEndpointStatusControlListener as an action value, and nothing happens while no
 * listener is set.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.view.View;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.Home3rdDeviceOnlineHelper;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * Rows of the home page's IR device list. A Roku box shows whether it is offline and has power
 * on / off buttons, which go to OnEndpointStatusControlListener with the power value to send.
 */
public class HomeIRDeviceListRcvAdapter extends BLBaseRecyclerAdapter<IRDeviceInfo> {

    public interface OnEndpointStatusControlListener {
        /** action: the power value to send (1 on, 0 off), or -1 to open the device. */
        void onControl(IRDeviceInfo deviceInfo, Integer action);
    }

    /**
     * Null until setOnEndpointStatusControlListener is called; taps made while it is null are
     * ignored.
     */
    public OnEndpointStatusControlListener mOnEndpointStatusControlListener;

    public HomeIRDeviceListRcvAdapter(List<IRDeviceInfo> beans) {
        // One layout serves every row, so no view types are needed.
        super(beans, R.layout.item_home_ir_device);
    }

    public void setOnEndpointStatusControlListener(OnEndpointStatusControlListener listener) {
        mOnEndpointStatusControlListener = listener;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final IRDeviceInfo deviceInfo = getItem(position);
        holder.setText(R.id.tv_device_name, deviceInfo.getName());
        boolean roku = IRElectricTypes.isRokuDevice(deviceInfo.getType());
        boolean offline = roku && Home3rdDeviceOnlineHelper.getInstance().status(deviceInfo.getId()) == Home3rdDeviceOnlineHelper.Status.OFFLINE;
        // A Roku box the helper reports OFFLINE shows the offline label and hides the power
        // buttons. An online Roku hides the label and shows the buttons. Any other device has
        // offline false, so both are hidden.
        holder.setVisible(R.id.tv_state, offline);
        holder.setText(R.id.tv_state, BLMultiResourceFactory.text(R.string.common_control_device_offline_copywriting));
        holder.setVisible(R.id.ll_all_control, roku && !offline);
        holder.setText(R.id.tv_all_on, BLMultiResourceFactory.text(R.string.common_main_room_all_on));
        holder.setText(R.id.tv_all_off, BLMultiResourceFactory.text(R.string.common_main_room_all_off));
        // Listeners are replaced on each bind, so a recycled row reports the device now at its
        // position.
        holder.get(R.id.tv_all_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(deviceInfo, 1);
                }
            }
        });
        holder.get(R.id.tv_all_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(deviceInfo, 0);
                }
            }
        });
        // The icon tap is bound for every device, Roku or not, unlike the power buttons, which
        // show only for an online Roku.
        holder.get(R.id.iv_device_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(deviceInfo, -1);
                }
            }
        });
    }
}
