/*
 * Declares the dagger.android pieces for injecting AppResourceDownloadActivity: a subcomponent
 * that injects that activity, its builder, and a method that hands the builder back as the
 * Activity injector factory.
 */
package cn.com.broadlink.unify.app.multi_language.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLanguageActivities_AppResourceDownloadActivity {

    /**
     * The builder passed in is itself an AndroidInjector.Factory, so this method only widens it to
     * a factory for any Activity subtype.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AppResourceDownloadActivitySubcomponent.Builder builder);

    public interface AppResourceDownloadActivitySubcomponent extends AndroidInjector<AppResourceDownloadActivity> {

        abstract class Builder extends AndroidInjector.Builder<AppResourceDownloadActivity> {
        }

    }
}
