/*
 * Applies the app's chosen language to the Android locale. init records the phone language, then
 * setLocale uses the app language or, if there is none, the default locale. The string overload
 * turns a code such as "zh-cn" into a Locale. The Locale overload sets the JVM default and updates
 * the context's resource configuration.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

import java.util.Locale;

public class AppI18NSetting {

    //方法 1 - 记录系统语言并根据APP语言设置Locale
    public static Context init(Context context) {
        BLLogUtils.i("AppI18NSetting SystemLanguage：" + BLPhoneUtils.getLanguage());
        // The phone language is recorded before the app locale is applied to this context.
        AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
        return setLocale(context);
    }

    //方法 2 - 根据 AppI18NLanguageHelper 切换国际化
    public static Context setLocale(Context context) {
        BLLogUtils.i("AppI18NSetting AppLanguage：" + AppI18NLanguageHelper.info().getAppLanguage());
        // Only null goes straight to the default locale. An empty app language goes to the string
        // overload, which falls back in the same way.
        if(AppI18NLanguageHelper.info().getAppLanguage() == null){
            setLocale(context, Locale.getDefault());
        } else {
            setLocale(context,AppI18NLanguageHelper.info().getAppLanguage());
        }
        // Returns the same context it was given.
        return context;
    }

    //方法 3 根据传入的语言代码设置Locale
    public static void setLocale(Context context ,String language){
        if(!TextUtils.isEmpty(language)){
            // "zh-cn" becomes Locale("zh", "cn") and "en" becomes Locale("en", ""). A string of
            // dashes only, such as "-", splits into an empty array and takes the default locale.
            String[] splits = language.split("-");
            if(splits.length > 0){
                String c = splits.length > 1 ? splits[1] : "";
                Locale locale = new Locale(splits[0], c);
                setLocale(context,locale);
            } else {
                setLocale(context,Locale.getDefault());
            }
        } else {
            setLocale(context,Locale.getDefault());
        }
    }

    //方法 4 - 强制切换APP语言
    public static void setLocale(Context context, Locale locale) {

        // 设置默认语言
        Locale.setDefault(locale);

        // 获取配置
        Resources mResources = context.getResources();
        // This configuration object is changed in place before updateConfiguration applies it.
        Configuration configuration = mResources.getConfiguration();

        // 设置语言
        configuration.setLocale(locale);

        // 更新配置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later, context now points to the new configuration context. The
            // updateConfiguration below acts on the caller's resources.
            context = context.getApplicationContext().createConfigurationContext(configuration)
                    .createConfigurationContext(configuration);
        }
        mResources.updateConfiguration(configuration, mResources.getDisplayMetrics());

        BLLogUtils.i("AppI18NSetting", BLPhoneUtils.getLanguage());
    }

}
