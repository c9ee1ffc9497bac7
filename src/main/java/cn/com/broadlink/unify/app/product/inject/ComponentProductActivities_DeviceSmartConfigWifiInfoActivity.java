/*
 * Declares the dagger.android subcomponent and builder that inject
 * DeviceSmartConfigWifiInfoActivity, and a method exposing that builder as an Activity injector
 * factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceSmartConfigWifiInfoActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            DeviceSmartConfigWifiInfoActivitySubcomponent.Builder builder);

    public interface DeviceSmartConfigWifiInfoActivitySubcomponent extends AndroidInjector<DeviceSmartConfigWifiInfoActivity> {

        abstract class Builder extends AndroidInjector.Builder<DeviceSmartConfigWifiInfoActivity> {
        }

    }
}
