/*
 * Declares the dagger.android subcomponent and builder that inject
 * ApConfigInputConnectSSIDActivity, and a method exposing that builder as an Activity injector
 * factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.ApConfigInputConnectSSIDActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_ApConfigInputConnectSSIDActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ApConfigInputConnectSSIDActivitySubcomponent.Builder builder);

    public interface ApConfigInputConnectSSIDActivitySubcomponent extends AndroidInjector<ApConfigInputConnectSSIDActivity> {

        abstract class Builder extends AndroidInjector.Builder<ApConfigInputConnectSSIDActivity> {
        }

    }
}
