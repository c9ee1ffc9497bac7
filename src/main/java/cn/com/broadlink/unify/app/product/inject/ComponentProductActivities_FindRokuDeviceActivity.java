/*
 * Declares the dagger.android subcomponent and builder that inject FindRokuDeviceActivity from the
 * roku package, and a method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.roku.FindRokuDeviceActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindRokuDeviceActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindRokuDeviceActivitySubcomponent.Builder builder);

    public interface FindRokuDeviceActivitySubcomponent extends AndroidInjector<FindRokuDeviceActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindRokuDeviceActivity> {
        }

    }
}
