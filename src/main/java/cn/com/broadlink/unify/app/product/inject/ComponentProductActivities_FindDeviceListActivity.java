/*
 * Declares the dagger.android subcomponent and builder that inject FindDeviceListActivity, and a
 * method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceListActivity {

    /**
     * The builder is itself an AndroidInjector.Factory, so it is returned here only under the
     * wider Activity type.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindDeviceListActivitySubcomponent.Builder builder);

    public interface FindDeviceListActivitySubcomponent extends AndroidInjector<FindDeviceListActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindDeviceListActivity> {
        }

    }
}
