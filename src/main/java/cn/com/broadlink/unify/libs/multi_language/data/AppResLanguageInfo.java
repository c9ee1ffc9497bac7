package cn.com.broadlink.unify.libs.multi_language.data;

/**
 * A language whose resource is on disk: its code (e.g. "zh-cn") and the name it gives itself
 * under the "multi_language" key.
 */
public class AppResLanguageInfo {

    public String language;

    public String name;
}
