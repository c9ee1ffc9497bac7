package cn.com.broadlink.unify.libs.private_data.data;

/**
 * A user's private data to add or update: the JSON text kept for that user.
 */
public class ParamUserPrivateData {

    public String userid;

    public String data;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
