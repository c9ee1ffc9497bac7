package cn.com.broadlink.base;

/**
 * Stand-in for the vendor device SDK (not served): told of every successful login and of a
 * session restored through BLAccount.localLogin.
 */
public interface BLAccountLoginListener {

    void onLogin(BLLoginResult result);
}
