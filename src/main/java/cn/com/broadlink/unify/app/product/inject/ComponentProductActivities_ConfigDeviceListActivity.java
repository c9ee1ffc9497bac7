/*
 * Declares the dagger.android subcomponent and builder that inject ConfigDeviceListActivity, and a
 * method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_ConfigDeviceListActivity {

    /**
     * The builder is itself an AndroidInjector.Factory, so it is returned here only under the
     * wider Activity type.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ConfigDeviceListActivitySubcomponent.Builder builder);

    public interface ConfigDeviceListActivitySubcomponent extends AndroidInjector<ConfigDeviceListActivity> {

        abstract class Builder extends AndroidInjector.Builder<ConfigDeviceListActivity> {
        }

    }
}
