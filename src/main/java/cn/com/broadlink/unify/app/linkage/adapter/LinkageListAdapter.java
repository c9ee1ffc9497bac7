/*
 * Binds a list of linkage rules to rows that each show a background image, a title, an enable
 * switch and a strip of small icons. getView recycles rows through ViewHolder, sizes new rows from
 * the screen width, and rebuilds the icon strip on every bind. getIconViewList builds that strip
 * from event icons, then action icons, then condition icons, and trims it to the width left beside
 * the switch. Device and scene icons come from the endpoint and scene data managers passed to the
 * constructor, and entries they can't find get no icon. Switch taps go to the listener set through
 * setOnSwitchClickListener.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataScene;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTCharacteristicInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionTimeInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

public class LinkageListAdapter extends BaseAdapter {

    /**
     * Backing rules, kept as the caller's own list reference; count, items and positions all read
     * it directly, so changes to it show once the adapter is notified.
     */
    public List<IFTTTInfo>               mList;
    /**
     * Looked up by device id to find the icon for a device named in an event, action or property
     * condition.
     */
    public BLEndpointDataManager         mEndpointDataManager;
    /**
     * Looked up by scene id to find the icon for a scene-control action.
     */
    public BLSceneDataManager            mSceneDataManager;
    /**
     * May stay null; the switch click handler checks it before calling.
     */
    public OnSwitchClickListener         mOnSwitchClickListener;

    public interface OnSwitchClickListener {
        void onSwitchClick(IFTTTInfo info);
    }

    public LinkageListAdapter(List<IFTTTInfo> list, BLEndpointDataManager endpointDataManager,
            BLSceneDataManager sceneDataManager) {
        this.mList = list;
        this.mEndpointDataManager = endpointDataManager;
        mSceneDataManager = sceneDataManager;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public IFTTTInfo getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids change whenever rules are inserted, removed
        // or reordered.
        return i;
    }

    /**
     * Holds the row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public LinearLayout llIconContainer;
        public ImageView ivSwitch;
        public ImageView ivBackground;
        public TextView tvTitle;
        public TextView tvTime;
        public LinearLayout llBackground;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a freshly inflated row is sized; recycled rows keep the size set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linkage_list, parent, false);
            holder.ivBackground = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.llBackground = (LinearLayout) convertView.findViewById(R.id.ll_bg);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.llIconContainer = (LinearLayout) convertView.findViewById(R.id.ll_icon_body);
            holder.ivSwitch = convertView.findViewById(R.id.iv_enable);
            convertView.setTag(holder);
            int width = (int) (BLSettings.P_WIDTH);
            // Row height is 0.448 of the width, so a width of 1080 gives 1080 * 0.448 = 483.84,
            // truncated to 483.
            int height = (int) (width * 0.448d);
            // Inflating with the parent and false gives the row layout params from the parent, so
            // getLayoutParams is not null here.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.height = height;
            params.width = width;
            convertView.setLayoutParams(params);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IFTTTExtendInfo extendInfo = getItem(position).extendInfo();
        // The background is cropped to fill the view before the 8 dp corner rounding is applied.
        BLImageLoader.load(parent.getContext(), extendInfo != null ? extendInfo.getBackground() : null)
                .placeholder(R.mipmap.linkage_pic_3)
                .transforms(new CenterCrop(), new RoundedCorners(BLConvertUtils.dip2px(parent.getContext(), 8)))
                .into(holder.ivBackground);
        // Only an enable value of exactly 1 counts as on; any other value shows the disabled look.
        if (getItem(position).getEnable() == 1) {
            holder.llBackground.setBackgroundResource(R.drawable.shape_linkage_enable_bg);
            holder.ivSwitch.setImageResource(R.mipmap.btn_switch_open);
        } else {
            holder.llBackground.setBackgroundResource(R.drawable.shape_linkage_disable_bg);
            holder.ivSwitch.setImageResource(R.mipmap.btn_switch_off);
        }
        // The switch shows only for admins, and getIconViewList reserves more width for it in that
        // case.
        holder.ivSwitch.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(getItem(position).getRulename());

        // Recycled rows still hold the previous rule's icons, so they are cleared before the new
        // ones are added.
        holder.llIconContainer.removeAllViews();
        List<ImageView> list = getIconViewList(parent.getContext(), getItem(position));
        for (int i = 0; i < list.size(); i++) {
            holder.llIconContainer.addView(list.get(i));
        }

        // The listener is replaced on every bind so it captures this row's position, not the one
        // the recycled view last showed.
        holder.ivSwitch.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (mOnSwitchClickListener != null) {
                    mOnSwitchClickListener.onSwitchClick(getItem(position));
                }
            }
        });

        return convertView;
    }

    private List<ImageView> getIconViewList(Context context, IFTTTInfo item) {
        List<ImageView> list = new ArrayList<>();
        // Width left for icons after subtracting 129 dp when the switch is shown, or 64 dp when it
        // is hidden; each icon slot counts as 42 dp (a 30 dp icon plus a 12 dp right margin).
        int width = (BLSettings.P_WIDTH - BLConvertUtils.dip2px(context, BLUserPermissions.isAdmin() ? 129 : 64));
        int maxSize = width / BLConvertUtils.dip2px(context, 42);

        IFTCharacteristicInfo characteristicInfo = item.characteristicData();
        List<IFTActionData> actions = item.getActions();

        addEventIconView(context, list, characteristicInfo);
        addActionIconView(context, list, actions);
        addConditionIconView(context, list, characteristicInfo);// 多定时显示时间图标

        // When icons overflow, keeps maxSize - 1 of them and appends an ellipsis, so the strip
        // holds exactly maxSize views. If the width works out to 693 px and 42 dp is 126 px,
        // maxSize is 5, and 7 icons become the first 4 plus the ellipsis.
        if (list.size() > maxSize) {
            // subList is a view of the built list, so the ellipsis added below lands in that view,
            // right after the kept icons.
            list = list.subList(0, maxSize - 1);
            ImageView ivMore = new ImageView(context);
            ivMore.setLayoutParams(new ViewGroup.LayoutParams(BLConvertUtils.dip2px(context, 30),
                    BLConvertUtils.dip2px(context, 30)));
            ivMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ivMore.setImageResource(R.mipmap.icon_linkage_ellipsis);
            list.add(ivMore);
        }
        return list;
    }

    /**
     * Adds one icon per trigger event. Type 1 events and sunstate events of type 2 get the time
     * icon, other type 2 events get a sun or weather icon, and type 0 events get their device's
     * icon. Events of any other type still add a tile that has only the background.
     */
    private void addEventIconView(Context context, List<ImageView> list, IFTCharacteristicInfo characteristicInfo) {
        List<BaseEvent> eventList = characteristicInfo.eventList();
        if (eventList != null && eventList.size() > 0) {
            for (BaseEvent event : eventList) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30),
                        BLConvertUtils.dip2px(context, 30));
                params.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                imageView.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4),
                        BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (event.getType() == 1) {
                    imageView.setImageResource(R.mipmap.icon_connect_time_white);

                } else if (event.getType() == 2) {
                    if (event.getIkey().equals("sunstate")) {
                        imageView.setImageResource(R.mipmap.icon_connect_time_white);
                    } else {
                        // A positive keep time picks the continued-sun icon; for weather events
                        // the switch below may then replace it.
                        if (event.getKeeptime() > 0) {
                            imageView.setImageResource(R.mipmap.icon_connect_sun_continued_white);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_connect_sun_white);
                        }
                        if (event.getIkey().equals("weather")) {
                            // ref_value is truncated to int. The values 0, 10, 40, 60, 120 and 80
                            // pick the sun, rain, snow, smoke, squall and dust icons, and any
                            // other value keeps the icon chosen above.
                            final int pictureType = (int) event.getRef_value();
                            switch (pictureType) {
                                case 0:
                                    imageView.setImageResource(R.mipmap.icon_connect_sun_white);
                                    break;
                                case 10:
                                    imageView.setImageResource(R.mipmap.icon_connect_rain_white);
                                    break;
                                case 40:
                                    imageView.setImageResource(R.mipmap.icon_connect_snow_white);
                                    break;
                                case 60:
                                    imageView.setImageResource(R.mipmap.icon_connect_smoke_white);
                                    break;
                                case 120:
                                    imageView.setImageResource(R.mipmap.icon_connect_squall_white);
                                    break;
                                case 80:
                                    imageView.setImageResource(R.mipmap.icon_connect_dust_white);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else if (event.getType() == 0) {
                    BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(event.getIdev_did());
                    if (endpointInfo == null) {
                        // An unknown device adds no tile at all rather than an empty one.
                        continue;
                    }
                    BLImageLoader.load(context, endpointInfo.getIcon()).into(imageView);
                }
                imageView.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);
                list.add(imageView);
            }
        }
    }

    /**
     * Adds one icon per action, in list order. Device and scene actions show their target's icon,
     * notify actions show a reminder icon, and actions of any other type add a tile that has only
     * the background.
     */
    private void addActionIconView(Context context, List<ImageView> list, List<IFTActionData> actions) {
        if (actions != null && actions.size() > 0) {
            for (IFTActionData action : actions) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BLConvertUtils.dip2px(context, 30),
                        BLConvertUtils.dip2px(context, 30));
                params.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                imageView.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4),
                        BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (action.getType().equals("devControl")) {
                    IFTActionDataDevice dataDevice = (IFTActionDataDevice) action.dataInfo(IFTActionDataDevice.class);
                    // The device's extend string is parsed as JSON, and its h5Extend field, itself
                    // a JSON string, may name a did that overrides the endpoint id.
                    String extend = JSON.parseObject(dataDevice.getExtend()).getString("h5Extend");
                    String did = dataDevice.getEndpointId();
                    if (!TextUtils.isEmpty(extend)) {
                        JSONObject jsonObject = JSON.parseObject(extend);
                        if (jsonObject.containsKey("did")) {
                            did = jsonObject.getString("did");
                        }
                    }
                    BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(did);
                    if (endpointInfo == null) {
                        // Actions whose device or scene is not known locally are left out of the
                        // strip.
                        continue;
                    }
                    BLImageLoader.load(context, endpointInfo.getIcon()).into(imageView);
                } else if (action.getType().equals("sceneControl")) {
                    IFTActionDataScene actionDataScene = (IFTActionDataScene) action.dataInfo(IFTActionDataScene.class);
                    BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(actionDataScene.getSceneId());
                    if (sceneInfo == null) {
                        continue;
                    }
                    BLImageLoader.load(context, sceneInfo.getIcon()).into(imageView);
                } else if (action.getType().equals("notify")) {
                    imageView.setImageResource(R.mipmap.icon_connect_remind_iphone_white);
                }
                imageView.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);
                list.add(imageView);
            }
        }
    }

    /**
     * Adds a time icon for each scheduled time, then one icon for each property condition. Type 2
     * property conditions get a sun icon, and type 0 ones get their device's icon unless that
     * device is unknown.
     */
    private void addConditionIconView(Context context, List<ImageView> list, IFTCharacteristicInfo characteristicInfo) {
        IFTConditionsInfo conditionsInfo = characteristicInfo.getConditionsinfo();
        if (null != conditionsInfo) {
            // 添加多定时时间图标
            ArrayList<IFTConditionTimeInfo> datetime = conditionsInfo.getDatetime();
            if (datetime != null && datetime.size() > 0) {
                for (IFTConditionTimeInfo timeItem : datetime) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            BLConvertUtils.dip2px(context, 30),
                            BLConvertUtils.dip2px(context, 30));
                    params.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                    imageView.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4),
                            BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setImageResource(R.mipmap.icon_connect_time_white);
                    imageView.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);
                    list.add(imageView);
                }
            }

            // 联动条件（日出日落hh:mm）显示-日落图片、设备属性显示-设备头像
            List<BaseEvent> propertyList = conditionsInfo.propertyList();
            if (null != propertyList && propertyList.size() > 0) {
                for (BaseEvent item : propertyList) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            BLConvertUtils.dip2px(context, 30),
                            BLConvertUtils.dip2px(context, 30));
                    params.setMargins(0, 0, BLConvertUtils.dip2px(context, 12), 0);
                    imageView.setPadding(BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4),
                            BLConvertUtils.dip2px(context, 4), BLConvertUtils.dip2px(context, 4));
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    if (item.getType() == 2) {
                        if (item.getKeeptime() > 0) {
                            imageView.setImageResource(R.mipmap.icon_connect_sun_continued_white);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_connect_sun_white);
                        }
                    } else if (item.getType() == 0) {
                        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(item.getIdev_did());
                        if (endpointInfo == null) {
                            continue;
                        }
                        BLImageLoader.load(context, endpointInfo.getIcon()).into(imageView);
                    }
                    imageView.setBackgroundResource(R.drawable.shape_linkage_list_icon_bg);
                    list.add(imageView);
                }
            }
        }
    }

    /**
     * Can be set after rows are shown, since each click reads the field at the moment of the
     * click.
     */
    public void setOnSwitchClickListener(final OnSwitchClickListener onSwitchClickListener) {
        mOnSwitchClickListener = onSwitchClickListener;
    }
}
