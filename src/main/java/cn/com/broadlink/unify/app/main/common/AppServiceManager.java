package cn.com.broadlink.unify.app.main.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers the app can use, read once from the server list shipped in the assets. The
 * current server is the one whose host is saved in APPSettingConfig; before a host is saved it is
 * the list's default server.
 */
public class AppServiceManager {

    public static final String SERVER_LIST_FILE = "config/app_server_list.json";

    private static final AppServiceManager INSTANCE = new AppServiceManager();

    private List<APPServerInfo> mServerList;

    private AppServiceManager() {
    }

    public static AppServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * Every server of the shipped list, in the file's order. A server's "title" is the name of
     * the string resource that names it.
     */
    public synchronized List<APPServerInfo> serverList(Context context) {
        if (mServerList == null) {
            List<APPServerInfo> list = new ArrayList<>();
            String text = BLFileUtils.readAssetsFile(context, SERVER_LIST_FILE);
            if (!TextUtils.isEmpty(text)) {
                JSONArray servers = JSON.parseObject(text).getJSONArray("servers");
                for (int i = 0; servers != null && i < servers.size(); i++) {
                    JSONObject item = servers.getJSONObject(i);
                    String title = (String) item.remove("title");
                    String loginPriority = (String) item.remove("loginPriority");
                    APPServerInfo info = item.toJavaObject(APPServerInfo.class);
                    if (!TextUtils.isEmpty(title)) {
                        info.setTitle(context.getResources().getIdentifier(title, "string", context.getPackageName()));
                    }
                    info.loginPriorityStr(loginPriority);
                    list.add(info);
                }
            }
            mServerList = list;
        }
        return mServerList;
    }

    /**
     * The server in use: the one with the saved host, else the default server, else the first.
     */
    public APPServerInfo serverInfo(Context context) {
        List<APPServerInfo> list = serverList(context);
        String host = APPSettingConfig.info().getHost();
        APPServerInfo defaultServer = null;
        for (APPServerInfo info : list) {
            if (!TextUtils.isEmpty(host) && host.equals(info.getHost())) {
                return info;
            }
            if (defaultServer == null && info.isDefaultServer()) {
                defaultServer = info;
            }
        }
        if (defaultServer == null && !list.isEmpty()) {
            defaultServer = list.get(0);
        }
        return defaultServer;
    }

    /** The server with the given id, or null. */
    public APPServerInfo serverInfoById(Context context, String serverId) {
        for (APPServerInfo info : serverList(context)) {
            if (info.getServerId() != null && info.getServerId().equals(serverId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The servers a login of this account tries, in order: the host the account last logged in
     * to, then the current host, then the other servers that are not test servers.
     */
    public List<APPServerInfo> getOrderServerList(String account) {
        Context context = BLAppUtils.getApp();
        List<APPServerInfo> ordered = new ArrayList<>();
        String accountHost = APPSettingConfig.info().getAccountHost(account);
        String curHost = APPSettingConfig.info().getHost();
        addByHost(ordered, context, accountHost);
        addByHost(ordered, context, curHost);
        for (APPServerInfo info : serverList(context)) {
            if (!info.isTest() && !ordered.contains(info)) {
                ordered.add(info);
            }
        }
        return ordered;
    }

    private void addByHost(List<APPServerInfo> ordered, Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        for (APPServerInfo info : serverList(context)) {
            if (host.equals(info.getHost()) && !ordered.contains(info)) {
                ordered.add(info);
            }
        }
    }

    /**
     * True when one of the account's bound third-party accounts is of a kind the current server
     * offers for login.
     */
    public boolean isAccountWaysContainsBindInfos(Context context, List<BLBindInfoResult.BindInfo> bindInfos) {
        APPServerInfo info = serverInfo(context);
        if (info == null || TextUtils.isEmpty(info.getAccountWays()) || bindInfos == null) {
            return false;
        }
        for (BLBindInfoResult.BindInfo bindInfo : bindInfos) {
            if (!TextUtils.isEmpty(bindInfo.getThirdType()) && info.getAccountWays().contains(bindInfo.getThirdType())) {
                return true;
            }
        }
        return false;
    }
}
