/*
 * Persists Wi-Fi entries in the private SharedPreferences file "bl_wifi_info" as one JSON string
 * per entry, keyed by the entry's SSID. Saving an entry whose SSID is already stored replaces the
 * earlier one, and readers parse the JSON back into BLWifiInfo objects.
 */
package cn.com.broadlink.unify.app.product.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：WiFi info model
 */
public class WifiInfoModel {
    public static final String WIFI_INFO = "bl_wifi_info";
    public SharedPreferences mSPF = null;

    public WifiInfoModel(Context context) {
        mSPF = context.getSharedPreferences(WIFI_INFO, Context.MODE_PRIVATE);
    }

    public void createOrUpdateWifiInfo(BLWifiInfo wifiInfo) {
        // update
        SharedPreferences.Editor editor = mSPF.edit();
        String value = JSON.toJSONString(wifiInfo);
        // The SSID is the only key, so two entries with the same SSID cannot coexist. apply()
        // updates the in-memory preferences at once and writes to disk in the background.
        editor.putString(wifiInfo.getSsid(), value);
        editor.apply();
    }

    public List<BLWifiInfo> getAllWifiInfo() {
        List<BLWifiInfo> list = new ArrayList<>();
        for (String key : mSPF.getAll().keySet()) {
            // Keys holding an empty string are skipped, so the list has one parsed entry per
            // non-empty key, in whatever order the key set yields.
            String value = mSPF.getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                BLWifiInfo wifiInfo = JSON.parseObject(value, BLWifiInfo.class);
                list.add(wifiInfo);
            }
        }
        return list;
    }

    public void createOrUpdateWifiInfo(List<BLWifiInfo> list) {
        for (BLWifiInfo blWifiInfo : list) {
            createOrUpdateWifiInfo(blWifiInfo);
        }

    }

    public BLWifiInfo getWifiInfoBySSID(String ssid) {
        // Returns null both for an unknown SSID and for one stored as an empty string.
        String value = mSPF.getString(ssid, "");
        if (!TextUtils.isEmpty(value)) {
            return JSON.parseObject(value, BLWifiInfo.class);
        }
        return null;
    }
}
