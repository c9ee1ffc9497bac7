/*
 * Binds a mixed list of DeviceGroupInfo and BLEndpointInfo items to two row layouts, picked by the
 * item's class. Group rows get all on / all off buttons that report 1 or 0 through onAllControl.
 * Device rows read online state, power support and last power value from shared helper singletons
 * at bind time, and pass switch and shortcut taps on through onControl. The adapter sends no
 * commands itself, and new status shows only after the rows are redrawn.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

/**
 * Rows of a room's device list: a device row (icon, name, room on the all-devices page, online
 * state, power switch, shortcut) or a group row with all on / all off. A tap on a device row
 * goes to the item click listener; the row's controls go to OnEndpointStatusControlListener.
 */
public class HomeDeviceListRcvAdapter extends BLBaseRecyclerAdapter<Object> {

    /** control of onControl for a locked device. */
    public static final int CONTROL_CHILD_LOCK = 1001;
    /** control of onControl for the shortcut button. */
    public static final int CONTROL_SHORTCUT = 1002;

    /**
     * View types returned by getItemViewType. Any item that is not a DeviceGroupInfo is cast to
     * BLEndpointInfo in onBindViewHolder, so the list must hold only these two kinds.
     */
    private static final int TYPE_DEVICE = 0;
    private static final int TYPE_GROUP = 1;

    public interface OnEndpointStatusControlListener {
        /** on: 1 all on, 0 all off. */
        void onAllControl(DeviceGroupInfo deviceGroupInfo, int on);

        /**
         * control: the device's current pwr value for a switch tap, CONTROL_CHILD_LOCK or
         * CONTROL_SHORTCUT; isSupport false when the device cannot be switched.
         */
        void onControl(BLEndpointInfo endpointInfo, int control, boolean isSupport);
    }

    public FragmentActivity mActivity;
    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager mRoomDataManager;
    /**
     * When true, each device row looks up its room by room id and shows the room's name.
     */
    public boolean mShowRoom;
    /**
     * Null until setOnEndpointStatusControlListener is called. Every tap checks it and does
     * nothing while it is null.
     */
    public OnEndpointStatusControlListener mOnEndpointStatusControlListener;

    public HomeDeviceListRcvAdapter(FragmentActivity activity, List<Object> beans, BLEndpointDataManager endpointDataManager,
                                    BLRoomDataManager roomDataManager, boolean showRoom) {
        super(beans);
        mActivity = activity;
        mEndpointDataManager = endpointDataManager;
        mRoomDataManager = roomDataManager;
        mShowRoom = showRoom;
    }

    public void setOnEndpointStatusControlListener(OnEndpointStatusControlListener listener) {
        mOnEndpointStatusControlListener = listener;
    }

    /**
     * For example, a DeviceGroupInfo gives TYPE_GROUP (1) and so the item_home_device_group layout
     * in layoutId, while a BLEndpointInfo gives TYPE_DEVICE (0) and item_home_device.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof DeviceGroupInfo ? TYPE_GROUP : TYPE_DEVICE;
    }

    @Override
    public int layoutId(int viewType) {
        return viewType == TYPE_GROUP ? R.layout.item_home_device_group : R.layout.item_home_device;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        // The base binding runs first; the item-specific content is then set on top of it.
        super.onBindViewHolder(holder, position);
        Object item = getItem(position);
        if (item instanceof DeviceGroupInfo) {
            bindGroup(holder, (DeviceGroupInfo) item);
        } else {
            bindDevice(holder, (BLEndpointInfo) item);
        }
    }

    /**
     * Texts and both click listeners are set on each bind, so a recycled group row reports the
     * group now at its position.
     */
    private void bindGroup(BLBaseViewHolder holder, final DeviceGroupInfo groupInfo) {
        holder.setText(R.id.tv_name, groupInfo.getName());
        holder.setText(R.id.tv_room_device_count, String.valueOf(groupInfo.getCount()));
        holder.setText(R.id.tv_all_on, BLMultiResourceFactory.text(R.string.common_main_room_all_on));
        holder.setText(R.id.tv_all_off, BLMultiResourceFactory.text(R.string.common_main_room_all_off));
        // All on reports 1 and all off reports 0 for the whole group. Switching the group's
        // devices is left to the listener.
        holder.get(R.id.tv_all_on).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onAllControl(groupInfo, 1);
                }
            }
        });
        holder.get(R.id.tv_all_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onAllControl(groupInfo, 0);
                }
            }
        });
    }

    private void bindDevice(BLBaseViewHolder holder, final BLEndpointInfo endpointInfo) {
        ImageView icon = (ImageView) holder.get(R.id.iv_device_icon);
        // An icon path is loaded by family id and path. A null or empty path falls back to the
        // default equipment icon.
        if (!TextUtils.isEmpty(endpointInfo.getIcon())) {
            BLImageLoader.load(mActivity, endpointInfo.getFamilyId(), endpointInfo.getIcon()).into(icon);
        } else {
            icon.setImageResource(R.mipmap.icon_homepage_equ);
        }
        holder.setText(R.id.tv_device_name, endpointInfo.getFriendlyName());

        // The room label shows only when mShowRoom is true and a room comes back for the
        // endpoint's room id; otherwise it is hidden.
        BLRoomInfo roomInfo = mShowRoom ? mRoomDataManager.roomInfo(endpointInfo.getRoomId()) : null;
        holder.setVisible(R.id.tv_room_name, roomInfo != null);
        if (roomInfo != null) {
            holder.setText(R.id.tv_room_name, roomInfo.getName());
        }

        // The offline text is set on every bind but shows only while the online helper reports
        // this endpoint offline.
        boolean offline = BLEndpointOnlineStatusHelper.getInstance().isOffline(endpointInfo.getEndpointId());
        holder.setVisible(R.id.tv_state, offline);
        holder.setText(R.id.tv_state, BLMultiResourceFactory.text(R.string.common_control_device_offline_copywriting));

        // Power support is looked up by product id and the last power value by endpoint id. pwr is
        // null when no value is known.
        final boolean supportPwr = EndpointPwrStatusQueryHelper.getInstance().supportPwr(endpointInfo.getProductId());
        final Integer pwr = EndpointPwrStatusQueryHelper.getInstance().pwrStatus(endpointInfo.getEndpointId());
        ImageView switchView = (ImageView) holder.get(R.id.img_switch);
        // The switch shows only for an online device that supports power. Its image shows open
        // only for pwr 1; null, 0 or any other value shows off.
        switchView.setVisibility(supportPwr && !offline ? View.VISIBLE : View.GONE);
        switchView.setImageResource(pwr != null && pwr == 1 ? R.mipmap.btn_switch_open : R.mipmap.btn_switch_off);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener == null) {
                    return;
                }
                // A locked device reports CONTROL_CHILD_LOCK (1001) whatever its power. An
                // unlocked one reports the pwr captured at bind, for example 1, or 0 when none was
                // known. Power values 0 and 1 cannot clash with 1001 or 1002.
                boolean locked = endpointInfo.getExtendInfo() != null && endpointInfo.getExtendInfo().isLock();
                mOnEndpointStatusControlListener.onControl(endpointInfo,
                        locked ? CONTROL_CHILD_LOCK : (pwr != null ? pwr : 0), supportPwr);
            }
        });

        // The shortcut shows only for an online device whose product supports shortcuts. Its tap
        // always reports CONTROL_SHORTCUT with isSupport true.
        View shortcut = holder.get(R.id.iv_flag);
        shortcut.setVisibility(!offline && HomeEndpointShortcutHelper.getInstance().supportShortcut(endpointInfo.getProductId())
                ? View.VISIBLE : View.GONE);
        shortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEndpointStatusControlListener != null) {
                    mOnEndpointStatusControlListener.onControl(endpointInfo, CONTROL_SHORTCUT, true);
                }
            }
        });
    }
}
