package cn.com.broadlink.unify.app.account.data;

/**
 * The app's registration at a third-party sign-in service: its app (client) id and secret.
 */
public class ThirdAccountInfo {

    public String type;

    public String appid;

    public String appsecret;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppsecret() {
        return appsecret;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }
}
