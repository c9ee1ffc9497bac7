package cn.com.broadlink.tool.libs.common.rxjava;

/**
 * What the app's HTTP layer asks of the app: texts in the app's language, and what to do when the
 * cloud reports that the login session is no longer valid.
 */
public interface IRxHttpInterceptorListener {

    String multiLanguageText(int resId);

    String multiLanguageText(String resKey);

    void onAccountSessionInvalid();
}
