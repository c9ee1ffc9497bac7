/*
 * fastjson fills these fields from the token-exchange JSON in
 * BLAccountService.queryGoogleAccountTask, and the underscored names match the response keys.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

/**
 * Google's answer to an auth-code exchange (OAuth token response).
 */
public class GoogleAccessTokenInfo {

    public String access_token;

    public String token_type;

    /**
     * This is the token lifetime in seconds, as Google reports it; it stays 0 when the key is
     * absent.
     */
    public int expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }
}
