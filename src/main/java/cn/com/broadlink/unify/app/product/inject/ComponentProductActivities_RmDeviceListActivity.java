/*
 * Declares the dagger.android subcomponent and builder that inject AddDeviceRMListActivity, and a
 * method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.AddDeviceRMListActivity;

import dagger.android.AndroidInjector;

/**
 * The class name follows the rmDeviceListActivity method, while the subcomponent inside is named
 * after the activity type it injects.
 */
public abstract class ComponentProductActivities_RmDeviceListActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddDeviceRMListActivitySubcomponent.Builder builder);

    public interface AddDeviceRMListActivitySubcomponent extends AndroidInjector<AddDeviceRMListActivity> {

        abstract class Builder extends AndroidInjector.Builder<AddDeviceRMListActivity> {
        }

    }
}
