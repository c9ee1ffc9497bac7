/*
 * App widget provider that keeps the VT button widgets in step with their saved devices. On
 * update, each non-zero widget id is redrawn from the endpoint stored for it. On delete, the saved
 * device mappings for the removed ids are dropped.
 */
package cn.com.broadlink.unify.app.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.widget.common.BLAppWidgetVTBtnManager;
import cn.com.broadlink.unify.app.widget.common.BLWidgetDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * VT原生按键 Widget
 */
public class WidgetVTBtnProvider extends AppWidgetProvider {

    public final static String TAG = WidgetVTBtnProvider.class.getSimpleName();

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        BLLogUtils.e(TAG, "AppWidgetProvider - onDeleted");
        // The whole id array is passed in one call, so every deleted widget loses its saved device
        // together.
        if (appWidgetIds != null) {
            //删除数据库选中的设备数据
            BLWidgetDBHelper.getInstance().removeWidgetDevice(appWidgetIds);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (appWidgetIds != null) {
            // One database helper is created per update pass and shared by all ids in the loop.
            DBEndpointHelper dbEndpointHelper = new DBEndpointHelper(AppDBHelper.class);
            for (int id : appWidgetIds) {
                // Ids equal to 0 are skipped and never redrawn.
                if (id != 0) {
                    BLLogUtils.e(TAG, "AppWidgetProvider - onUpdate , id : " + id);
                    defaultAppWidget(context, dbEndpointHelper, id);
                }
            }
        }
    }

    /**
     * 初始化默认的AppWidget
     *
     * @param context           上下文对象
     * @param dbEndpointHelper  数据库操作对象
     * @param widgetID          AppWidget ID
     */
    private void defaultAppWidget(Context context, DBEndpointHelper dbEndpointHelper, int widgetID) {

        // An exception while reading or redrawing one widget is logged and swallowed, so the loop
        // in onUpdate carries on with the remaining ids.
        try {
            String wDeviceId = BLWidgetDBHelper.getInstance().getWidgetDevice(widgetID);
            BLEndpointInfo blEndpointInfo = dbEndpointHelper.endpointInfo(wDeviceId);

            // If no endpoint matches the saved device id, the widget is left as it is rather than
            // cleared.
            if (blEndpointInfo != null) {
                BLAppWidgetVTBtnManager.getInstance().updateWidget(context, widgetID, blEndpointInfo);
            }
        } catch (Exception e) {
            BLLogUtils.e(TAG, e.getMessage(), e);
        }
    }
}
