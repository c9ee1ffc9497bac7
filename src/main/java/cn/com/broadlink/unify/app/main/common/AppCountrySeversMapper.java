/*
 * Resolves a country code to one of the shipped servers by way of the server id that the same
 * asset file's "countries" array gives it. The country-to-id table is built once, on first use,
 * under this object's lock, and is then reused. The servers themselves, and the fallback when an
 * id resolves to nothing, come from AppServiceManager's list.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a country to the server its users are served by, after the "countries" of the shipped
 * server list (each names its server's id). A country the list does not map uses the default
 * server.
 */
public class AppCountrySeversMapper {

    private static final AppCountrySeversMapper INSTANCE = new AppCountrySeversMapper();

    private Map<String, String> mCountryServerIds;

    private AppCountrySeversMapper() {
    }

    public static AppCountrySeversMapper getInstance() {
        return INSTANCE;
    }

    public APPServerInfo serverInfo(String countryCode) {
        Context context = BLAppUtils.getApp();
        // A country absent from the table yields a null id, and serverInfoById then finds no
        // server, so such a country takes the fallback path below.
        String serverId = countryServerIds(context).get(countryCode);
        APPServerInfo info = AppServiceManager.getInstance().serverInfoById(context, serverId);
        // The fallback is the first server flagged as default. If no server is flagged, the first
        // server of the list is used.
        if (info == null) {
            for (APPServerInfo server : AppServiceManager.getInstance().serverList(context)) {
                if (server.isDefaultServer()) {
                    return server;
                }
            }
            info = AppServiceManager.getInstance().serverList(context).get(0);
        }
        return info;
    }

    /**
     * The table is filled only once. If the asset is empty, or has no "countries" array, an empty
     * map is cached, and every country then falls back.
     */
    private synchronized Map<String, String> countryServerIds(Context context) {
        if (mCountryServerIds == null) {
            Map<String, String> map = new HashMap<>();
            String text = BLFileUtils.readAssetsFile(context, AppServiceManager.SERVER_LIST_FILE);
            if (!TextUtils.isEmpty(text)) {
                JSONArray countries = JSON.parseObject(text).getJSONArray("countries");
                for (int i = 0; countries != null && i < countries.size(); i++) {
                    JSONObject country = countries.getJSONObject(i);
                    // When a country code appears twice, the later entry overwrites the earlier
                    // one in the map.
                    map.put(country.getString("countryCode"), country.getString("serverId"));
                }
            }
            mCountryServerIds = map;
        }
        return mCountryServerIds;
    }
}
