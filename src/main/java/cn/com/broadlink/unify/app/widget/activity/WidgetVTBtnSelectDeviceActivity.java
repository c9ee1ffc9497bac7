/*
 * Device picker for the VT button widget. Only endpoints whose product id equals one fixed value
 * are listed, and choosing one binds it to the widget and returns the result to the widget host.
 */
package cn.com.broadlink.unify.app.widget.activity;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.widget.common.BLAppWidgetVTBtnManager;
import cn.com.broadlink.unify.app.widget.common.BLWidgetDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public class WidgetVTBtnSelectDeviceActivity extends WidgetCreateSelectDeviceActivity  {

    @Override
    public boolean canChoose(BLEndpointInfo endpointInfo) {
        // Exact string match against a single product id; every other product is filtered out of
        // the list.
        return endpointInfo.getProductId().equals("00000000000000000000000079110100");
    }

    @Override
    public void saveData(BLEndpointInfo info) {
        // The widget first gets the plain switch layout. Then the device id is saved and the
        // widget is redrawn with the chosen device's icon and name.
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_widget_switch);
        widgetManager.updateAppWidget(mAppWidgetId, remoteViews);

        //选择的设备保存到数据库中
        BLWidgetDBHelper.getInstance().setWidgetDevice(mAppWidgetId, info.getEndpointId());

        //根据选择设备的信息更新设备按钮 - icon/name
        BLAppWidgetVTBtnManager.getInstance().updateWidget(this, mAppWidgetId, info);

        // Returning RESULT_OK with the widget id tells the host that configuration succeeded, so
        // the widget is kept.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
