package cn.com.broadlink.unify.libs.notification.interfaces;

/**
 * Answer of a push server call, on the main thread: onSuccess when the server answered with
 * success, onFail when it answered with an error, onException when it could not be reached.
 */
public interface Callback<T> {

    void onSuccess(T response);

    void onFail(T response);

    void onException(String msg);
}
