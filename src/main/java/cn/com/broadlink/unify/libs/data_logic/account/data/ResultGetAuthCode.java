package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * The account's answer to an OAuth authorization request from another app: the authorization
 * code and the tokens handed back to that app.
 */
public class ResultGetAuthCode {

    public String code;

    public String token_type;

    public String access_token;

    public int expires_in;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
