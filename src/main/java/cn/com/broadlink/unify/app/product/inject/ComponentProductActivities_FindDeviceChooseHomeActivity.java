/*
 * Declares the dagger.android subcomponent and builder that inject FindDeviceChooseHomeActivity,
 * and a method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseHomeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceChooseHomeActivity {

    /**
     * The builder is itself an AndroidInjector.Factory, so it is returned here only under the
     * wider Activity type.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindDeviceChooseHomeActivitySubcomponent.Builder builder);

    public interface FindDeviceChooseHomeActivitySubcomponent extends AndroidInjector<FindDeviceChooseHomeActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindDeviceChooseHomeActivity> {
        }

    }
}
