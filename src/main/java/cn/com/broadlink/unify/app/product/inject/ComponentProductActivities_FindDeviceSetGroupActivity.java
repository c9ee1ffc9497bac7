/*
 * Declares the dagger.android subcomponent and builder that inject FindDeviceSetGroupActivity, and
 * a method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetGroupActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceSetGroupActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindDeviceSetGroupActivitySubcomponent.Builder builder);

    public interface FindDeviceSetGroupActivitySubcomponent extends AndroidInjector<FindDeviceSetGroupActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindDeviceSetGroupActivity> {
        }

    }
}
