package cn.com.broadlink.unify.libs.multi_language;

/**
 * Answer of a language resource check: true or false, or null when the check failed.
 */
public interface IAppResCheckExistedListener {

    void onCompleted(Boolean result);
}
