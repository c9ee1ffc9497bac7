/*
 * Lists the automation notifications of a device, each row showing its trigger text, an action
 * hint and an on/off switch. An edit flag set through notifyDataSetChanged(boolean) changes how
 * rows behave. In edit mode each row shows a delete icon and an arrow and responds to row clicks.
 * Outside edit mode it shows the switch instead. User actions go out through three listener
 * interfaces that callers register with the setters. The list is held by reference, so callers
 * change it themselves and then ask for a refresh.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import app.common.route.util.RouteNavigator;

import java.util.List;

public class DeviceIFTTTListAdapter extends RecyclerView.Adapter<DeviceIFTTTListAdapter.ViewHolder> {
    public List<IFTTTInfo> mITTTInfo;
    public boolean mIsEdit;
    public OnNotificationDelListener mOnNotificationDelListener;
    public OnNotifiationSwitchListener mOnNotificationSwitchListener;
    public OnNotificationItemClickListener mOnNotificationItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImgDel;
        public TextView mTvName;
        public ImageView mImgSwitch;
        public ImageView mImgArrow;
        public TextView mTvTip;


        public ViewHolder(View view) {
            super(view);
            mImgDel = view.findViewById(R.id.img_del);
            mTvName = view.findViewById(R.id.tv_name);
            mImgSwitch = view.findViewById(R.id.img_switch);
            mImgArrow = view.findViewById(R.id.img_arrow);
            mTvTip = view.findViewById(R.id.tv_hint);
        }
    }

    /**
     * Builds the trigger text from the first event only: the event's key name and a space, then a
     * phrase for the trend type, then the reference value name. Trend types 0 to 3 select the
     * rise, drop, above and below strings, and any other value adds no phrase, so the key name is
     * followed directly by the value name.
     */
    private String getDesc(IFTTTInfo info) {
        IFTEventDeviceInfo eventDeviceInfo = (IFTEventDeviceInfo) info.characteristicData().eventList().get(0);
        String desc = eventDeviceInfo.getIkey_name() + " ";
        int trendType = eventDeviceInfo.getTrend_type();
        if (trendType == 0) {
            desc = RouteNavigator.appendText(R.string.common_automation_trigger_select_rise, new Object[0], RouteNavigator.builder(desc), "");
        } else if (trendType == 1) {
            desc = RouteNavigator.appendText(R.string.common_automation_trigger_select_drop, new Object[0], RouteNavigator.builder(desc), "");
        } else if (trendType == 2) {
            desc = RouteNavigator.appendText(R.string.common_automation_trigger_select_above, new Object[0], RouteNavigator.builder(desc), "");
        } else if (trendType == 3) {
            desc = RouteNavigator.appendText(R.string.common_automation_trigger_select_below, new Object[0], RouteNavigator.builder(desc), "");
        }
        desc += eventDeviceInfo.getRef_value_name();
        return desc;
    }

    public DeviceIFTTTListAdapter(List<IFTTTInfo> iFTTTInfo) {
        this.mITTTInfo = iFTTTInfo;
    }

    @Override
    public int getItemCount() {
        return mITTTInfo.size();
    }

    /**
     * Stores the edit flag before the full refresh, so every row rebound by that refresh uses the
     * new mode.
     */
    public void notifyDataSetChanged(boolean isEdit) {
        this.mIsEdit = isEdit;
        super.notifyDataSetChanged();
    }

    public void setNotificationDelListener(OnNotificationDelListener listener) {
        mOnNotificationDelListener = listener;
    }

    public void setNotificationItemClickListener(OnNotificationItemClickListener listener) {
        mOnNotificationItemClickListener = listener;
    }

    public void setNotificationSwitchListener(OnNotifiationSwitchListener listener) {
        mOnNotificationSwitchListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int positon) {
        // The position is captured as final because the click listeners below report it or its
        // item later.
        final IFTTTInfo iftttInfo = mITTTInfo.get(positon);

        String mTrigger = BLMultiResourceFactory.text(
                R.string.common_device_property_push_setting_notification_list_trigger, getDesc(iftttInfo));

        holder.mTvName.setText(mTrigger);
        holder.mTvTip.setText(BLMultiResourceFactory.text(R.string.common_device_property_push_setting_notification_list_action));

        // The delete icon and the arrow are shown only in edit mode, and the switch only outside
        // it, so the two modes never show the same controls.
        holder.mImgDel.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
        holder.mImgSwitch.setVisibility(mIsEdit ? View.GONE : View.VISIBLE);
        // An enable value of exactly 1 shows the switch as on, and any other value shows it as
        // off.
        holder.mImgSwitch
                .setImageResource(iftttInfo.getEnable() == 1 ? R.mipmap.btn_switch_open : R.mipmap.btn_switch_off);
        holder.mImgArrow.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);

        holder.mImgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNotificationDelListener != null) {
                    mOnNotificationDelListener.onNoticationDelListener(iftttInfo);
                }
            }
        });

        holder.mImgSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-admin users can see the switch state, but their taps are ignored before they
                // reach the listener.
                if (!BLUserPermissions.isAdmin()) {
                    return;
                }
                mOnNotificationSwitchListener.onNotifcationSwitchListener(iftttInfo);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row clicks report the position and are ignored outside edit mode.
                if (mIsEdit) {
                    if (mOnNotificationItemClickListener != null) {
                        mOnNotificationItemClickListener.onNotificationItemClickListener(positon);
                    }
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RouteNavigator.inflate(parent, R.layout.item_device_notification_set, parent, false);

        return new ViewHolder(view);
    }

    public interface OnNotificationDelListener {
        public void onNoticationDelListener(IFTTTInfo ittInfo);
    }

    public interface OnNotifiationSwitchListener {
        public void onNotifcationSwitchListener(IFTTTInfo ittInfo);
    }

    public interface OnNotificationItemClickListener {
        public void onNotificationItemClickListener(int position);
    }
}
