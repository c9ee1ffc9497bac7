/*
 * Drives a home screen widget for one endpoint. It fills the switch layout with the endpoint's
 * name and icon, makes the icon send a broadcast to WidgetVTBtnBroadcaster carrying the widget id,
 * and lays progress, success or failure marks over it. The widget id for an endpoint comes from
 * BLWidgetDBHelper, where 0 means no widget is mapped. Full updates replace the widget's views,
 * while state changes use partial updates, so the name, icon and click handler set earlier stay in
 * place. One shared instance is reached through getInstance.
 */
package cn.com.broadlink.unify.app.widget.common;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import cn.com.broadlink.tool.libs.common.tools.BLBitmapUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.widget.WidgetVTBtnBroadcaster;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import com.bumptech.glide.request.target.AppWidgetTarget;

/**
 * 一个瞬时类型的组件管理类
 */
public class BLAppWidgetVTBtnManager implements IEndpointWidgetManager{
    public static String TAG = "BLAppWidgetVTBtnManager";
    //单例
    public static volatile BLAppWidgetVTBtnManager mInstance;

    /**
     * Double-checked locking; the volatile field makes sure other threads see the instance only
     * once it is fully built.
     */
    public static BLAppWidgetVTBtnManager getInstance() {
        if (mInstance == null) {
            synchronized (BLAppWidgetVTBtnManager.class) {
                if (mInstance == null) {
                    mInstance = new BLAppWidgetVTBtnManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设备控制状态
     */
    public enum ControlState{
        /**
         * NONE falls to the default branch of updateWidgetState, which hides the progress bar and
         * both overlay images.
         */
        NONE,
        CONTROLLING,
        SUCCESS,
        FAIL
    }

    /**
     * @param context 上下文参数
     * @param views 待加载的RemoteViews
     * @param id 控件id
     */
    private void linkButton(Context context, RemoteViews views, int id, int requestCode, int appwidget_id) {
        // 广播接收者组件
        ComponentName componentName = new ComponentName(context, WidgetVTBtnBroadcaster.class);
        //建立点击的事件，点击后，发送一个广播
        Intent intent = new Intent();
        intent.putExtra(WidgetConstants.INTENT_WIDGET_ID, appwidget_id);
        intent.setComponent(componentName);
        // The widget id doubles as the request code. PendingIntents that differ only in extras
        // count as the same, so with one shared code FLAG_UPDATE_CURRENT would rewrite every
        // widget's extra to the last id. FLAG_IMMUTABLE stops the holder from changing the intent,
        // and newer Android versions require a mutability flag.
        PendingIntent pi = PendingIntent.getBroadcast(context, appwidget_id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(id, pi);
    }

    /**
     * 根据控制状态更新Widget显示
     */
    public void updateWidgetState(Context context, int appwidget_id, ControlState controlState){
        //当前点击的那个键对应的RemoteViews
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_switch);
        // Each branch sets the visibility of all three views, because a partial update keeps
        // whatever the previous state left visible.
        switch (controlState){
            case CONTROLLING:
                BLLogUtils.i(TAG, "updateWidgetState CONTROLLING");
                views.setViewVisibility(R.id.pb_control, View.VISIBLE);
                views.setViewVisibility(R.id.iv_control_state, View.VISIBLE);
                views.setViewVisibility(R.id.iv_control_result, View.GONE);
                // The controlling layer is drawn into a bitmap and sent as pixels. The success and
                // failure branches send resource ids instead.
                Bitmap bitmap = BLBitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.shape_widget_device_controlling_float_layer));
                views.setImageViewBitmap(R.id.iv_control_state, bitmap);
                break;
            case SUCCESS:
                BLLogUtils.i(TAG, "updateWidgetState SUCCESS");
                views.setViewVisibility(R.id.pb_control, View.GONE);
                views.setViewVisibility(R.id.iv_control_state, View.VISIBLE);
                views.setViewVisibility(R.id.iv_control_result, View.VISIBLE);
                views.setImageViewResource(R.id.iv_control_result, R.mipmap.icon_widget_ctrl_success);
                views.setImageViewResource(R.id.iv_control_state, R.drawable.shape_widget_device_control_success_float_layer);
                break;
            case FAIL:
                BLLogUtils.i(TAG, "updateWidgetState FAIL");
                views.setViewVisibility(R.id.pb_control, View.GONE);
                views.setViewVisibility(R.id.iv_control_state, View.VISIBLE);
                views.setViewVisibility(R.id.iv_control_result, View.VISIBLE);
                views.setImageViewResource(R.id.iv_control_result, R.mipmap.icon_widget_ctrl_fail);
                views.setImageViewResource(R.id.iv_control_state, R.drawable.shape_widget_device_control_fail_float_layer);
                break;
            default:
                BLLogUtils.i(TAG, "updateWidgetState default");
                views.setViewVisibility(R.id.pb_control, View.GONE);
                views.setViewVisibility(R.id.iv_control_state, View.GONE);
                views.setViewVisibility(R.id.iv_control_result, View.GONE);
                break;
        }
        // partiallyUpdateAppWidget needs a real widget id, so id 0 goes through pushUpdate, which
        // updates by component instead.
        if (appwidget_id != 0) {
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appwidget_id, views);
        } else {
            pushUpdate(context, appwidget_id, views);
        }
    }

    /**
     * 刷新Widget
     * @param context 上下文参数
     * @param appwidget_id 需要更新的AppWidgetID
     * @param endpointInfo 组件数据
     */
    public void updateWidget(Context context, int appwidget_id, BLEndpointInfo endpointInfo){
        // 0 is what deviceWidgetId returns for an unmapped endpoint, so nothing is drawn in that
        // case.
        if (appwidget_id == 0) return;
        BLLogUtils.i(TAG, "updateWidget FriendlyName:"+endpointInfo.getFriendlyName());
        //建立AppWidget通知界面实体
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_switch);
        //更新只由一个值显示的文本框
        views.setTextViewText(R.id.tv_device_name, endpointInfo.getFriendlyName());
        // Starts an asynchronous load, so the icon reaches the widget later through the Glide
        // target. The pushUpdate below shows the name and the click handler at once.
        loadPic(context, appwidget_id, views, endpointInfo.getIcon());
        //设置点击事件
        linkButton(context, views, R.id.iv_device_icon, 1, appwidget_id);
        pushUpdate(context, appwidget_id, views);
    }

    /**
     * 使用Glide进行加载图片参数
     * @param context 上下文参数
     * @param id appWidgetId
     * @param views RemoteViews实体
     * @param iconUrl 图片路径
     */
    private void loadPic(Context context, final int id, final RemoteViews views, String iconUrl) {
        BLLogUtils.i(TAG, "Glide AppWidgetTarget \u52a0\u8f7d\u56fe\u7247");
        // Glide's AppWidgetTarget sets the loaded bitmap into iv_device_icon of these same
        // RemoteViews and then updates widget id with them. That push therefore also carries every
        // other action already set on the views.
        AppWidgetTarget target = new AppWidgetTarget(context, R.id.iv_device_icon, views, id);
        BLImageLoader
                .loadBitmap(context, iconUrl)
                .into(target);
    }

    /**
     * 根据AppWidgetID进行更新，如果id == 0，则使用Component进行更新
     * @param context 上下文参数
     * @param appWidgetId AppWidgetId
     * @param views 待更新的RemoteViews
     */
    private void pushUpdate(Context context, int appWidgetId, RemoteViews views) {
        //获取AppWidgetManager
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // A non-zero id updates just that widget. 0 falls back to updating by ComponentName, which
        // addresses every widget registered under that component.
        if (appWidgetId != 0){
            BLLogUtils.i(TAG, "RemoteView id\u6709\u6548, \u4f7f\u7528appWidgetId\u66f4\u65b0RemoteView");
            //更新id对应的widget
            manager.updateAppWidget(appWidgetId, views);
        }else {
            BLLogUtils.i(TAG, "RemoteView id\u65e0\u6548, \u4f7f\u7528Component\u66f4\u65b0RemoteView");
            //获得整个widget组件
            ComponentName componentName = new ComponentName(context, BLAppWidgetVTBtnManager.class);
            //更新widget
            manager.updateAppWidget(componentName, views);
        }
    }

    @Override
    public void updateWidget(Context context, BLEndpointInfo endpointInfo) {
        //首先通过DBHelper获取DeviceId所对应的AppWidgetId
        int appwidget_id = BLWidgetDBHelper.getInstance().deviceWidgetId(endpointInfo.getEndpointId());
        updateWidget(context, appwidget_id, endpointInfo);
    }

    @Override
    public void deleteWidget(Context context, BLEndpointInfo endpointInfo){
        BLLogUtils.i(TAG, "deleteWidget");
        int appwidget_id = BLWidgetDBHelper.getInstance().deviceWidgetId(endpointInfo.getEndpointId());
        if (appwidget_id == 0) return;
    }
}
