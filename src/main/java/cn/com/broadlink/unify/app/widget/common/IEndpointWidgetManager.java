package cn.com.broadlink.unify.app.widget.common;

import android.content.Context;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * 设备组件管理接口类
 */
public interface IEndpointWidgetManager {

    /**
     * 删除Widget所要处理的方法
     */
    void deleteWidget(Context context, BLEndpointInfo endpointInfo);

    /**
     * 更新Widget
     */
    void updateWidget(Context context, BLEndpointInfo endpointInfo);
}
