package cn.com.broadlink.base;

/**
 * Stand-in for the vendor device SDK (not served): the answer of an account login (also restored
 * from the app's cache through BLAccount.localLogin).
 */
public class BLLoginResult extends BLBaseResult {

    private String userid;

    private String loginsession;

    private String nickname;

    private String iconpath;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
}
