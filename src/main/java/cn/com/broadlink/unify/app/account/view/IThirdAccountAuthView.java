package cn.com.broadlink.unify.app.account.view;

/**
 * Receives the outcome of a third-party sign-in (Google, Apple, WeChat).
 */
public interface IThirdAccountAuthView {

    void getGoogleTokenFailed();

    /** The third party's token for the account, and its id at the third party when known. */
    void getTokenAndId(String type, String id, String token);
}
