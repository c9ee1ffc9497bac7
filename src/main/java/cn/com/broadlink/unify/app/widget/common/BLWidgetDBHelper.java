/*
 * Keeps a map from widget id to device id in memory and saves it as one JSON string in the
 * WidgetInfo preferences. The map is loaded once in the constructor, each write saves the whole
 * JSON again, and lookups run in either direction over the same map.
 */
package cn.com.broadlink.unify.app.widget.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 一个模拟数据库进行存放Device-Widget的映射
 */
public class BLWidgetDBHelper {
    public static final String DEVICE_WIDGET_ID_KEY = "device_widget_info";
    public static volatile BLWidgetDBHelper mInstance;
    public SharedPreferences mWidgetPreferences;
    /**
     * Keys are widget ids written as decimal strings, and values are device ids.
     */
    public HashMap<String, String>                     mWidgetMap;

    public BLWidgetDBHelper() {
        // Uses the application context, so getInstance needs no Context from the caller.
        mWidgetPreferences = BLAppUtils.getApp().getSharedPreferences("WidgetInfo", Context.MODE_PRIVATE);
        initData();
    }

    public static BLWidgetDBHelper getInstance() {
        if (mInstance == null) {
            synchronized (BLWidgetDBHelper.class) {
                if (mInstance == null) {
                    mInstance = new BLWidgetDBHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化数据–获取Widget信息
     */
    private void initData() {
        mWidgetMap = new HashMap<>();
        String deviceWidgetInfoStr = mWidgetPreferences.getString(DEVICE_WIDGET_ID_KEY, null);
        if (!TextUtils.isEmpty(deviceWidgetInfoStr)) {
            JSONObject jsonObject = JSON.parseObject(deviceWidgetInfoStr);
            for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                // setWidgetDevice and removeWidgetDevice write the map from String values, so the
                // cast matches what they store.
                mWidgetMap.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * 根据设备ID获取widgetId
     * @param deviceId 设备Id
     * @return widgetId
     */
    public int deviceWidgetId(String deviceId){
        Set<String> keySet = mWidgetMap.keySet();
        for (String key : keySet){
            // A linear scan returns the first matching key. HashMap order is unspecified, so if
            // one device is on several widgets, any of their ids may come back. For example,
            // {"42":"devA"} gives 42 for devA and 0 for devB.
            if (deviceId.equals(mWidgetMap.get(key))){
                return Integer.parseInt(key);
            }
        }
        return 0;
    }

    /**
     * 根据widgetId获取deviceId
     */
    public String getWidgetDevice(int widgetId){
        // An empty map is reloaded from preferences first. The result is null when the id has no
        // entry.
        if (mWidgetMap == null || mWidgetMap.isEmpty()){
            initData();
        }
        return mWidgetMap.get(String.valueOf(widgetId));
    }

    public void removeWidgetDevice(int[] appWidgetIds){
        for (int id : appWidgetIds) {
            mWidgetMap.remove(String.valueOf(id));
        }
        SharedPreferences.Editor editor = mWidgetPreferences.edit();
        editor.putString(DEVICE_WIDGET_ID_KEY, JSON.toJSONString(mWidgetMap));
        editor.apply();
    }

    /**
     * 设置widgetId与设备的映射
     */
    public void setWidgetDevice(int appWidgetId, String deviceId){
        // put replaces any device already bound to this widget id.
        mWidgetMap.put(String.valueOf(appWidgetId), deviceId);
        SharedPreferences.Editor editor = mWidgetPreferences.edit();
        editor.putString(DEVICE_WIDGET_ID_KEY, JSON.toJSONString(mWidgetMap));
        editor.apply();
    }
}
