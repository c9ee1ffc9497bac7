package cn.com.broadlink.unify.libs.notification.model.message;

import com.alibaba.fastjson.JSONObject;

/**
 * A push message of a family. msgInfo is what opening it needs: the page URL (String) of a
 * WEB_URL message, the PushFastconDeviceInfo of a FASTCON_CONFIG one, null otherwise.
 */
public class PushMessageInfo {

    public String id;
    public String familyId;
    public String title;
    public String msg;
    public long time;
    public boolean read;
    public boolean showDialog;
    public PushMessageType msgType;
    public Object msgInfo;

    /**
     * From the push server's JSON: id, familyid, title, msg, time, read, showdialog, type, and
     * "url" or "fastcon" {masterdid, clientinfo {did, pid}} by type.
     */
    public static PushMessageInfo parse(JSONObject json) {
        PushMessageInfo info = new PushMessageInfo();
        info.id = json.getString("id");
        info.familyId = json.getString("familyid");
        info.title = json.getString("title");
        info.msg = json.getString("msg");
        info.time = json.getLongValue("time");
        info.read = json.getBooleanValue("read");
        info.showDialog = json.getBooleanValue("showdialog");
        info.msgType = PushMessageType.of(json.getString("type"));
        if (info.msgType == PushMessageType.WEB_URL) {
            info.msgInfo = json.getString("url");
        } else if (info.msgType == PushMessageType.FASTCON_CONFIG) {
            JSONObject fastcon = json.getJSONObject("fastcon");
            PushFastconDeviceInfo device = new PushFastconDeviceInfo();
            device.familyID = info.familyId;
            device.masterDid = fastcon.getString("masterdid");
            JSONObject client = fastcon.getJSONObject("clientinfo");
            device.clientInfo = new PushFastconDeviceInfo.ClientInfo();
            device.clientInfo.did = client.getString("did");
            device.clientInfo.pid = client.getString("pid");
            info.msgInfo = device;
        }
        return info;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public boolean isRead() {
        return read;
    }

    public PushMessageType getMsgType() {
        return msgType;
    }

    public Object getMsgInfo() {
        return msgInfo;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }
}
