/*
 * Declares the dagger.android subcomponent and builder that inject FindDeviceAddActivity, and a
 * method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceAddActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindDeviceAddActivitySubcomponent.Builder builder);

    public interface FindDeviceAddActivitySubcomponent extends AndroidInjector<FindDeviceAddActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindDeviceAddActivity> {
        }

    }
}
