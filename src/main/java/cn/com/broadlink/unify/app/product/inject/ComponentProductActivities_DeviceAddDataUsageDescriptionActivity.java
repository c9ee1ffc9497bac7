/*
 * Declares the dagger.android subcomponent and builder that inject
 * DeviceAddDataUsageDescriptionActivity, and a method exposing that builder as an Activity
 * injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceAddDataUsageDescriptionActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceAddDataUsageDescriptionActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            DeviceAddDataUsageDescriptionActivitySubcomponent.Builder builder);

    public interface DeviceAddDataUsageDescriptionActivitySubcomponent extends AndroidInjector<DeviceAddDataUsageDescriptionActivity> {

        abstract class Builder extends AndroidInjector.Builder<DeviceAddDataUsageDescriptionActivity> {
        }

    }
}
