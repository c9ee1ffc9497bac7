/*
 * Declares the dagger.android subcomponent and builder that inject SubDeviceHintActivity, and a
 * method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_SubDeviceHintActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SubDeviceHintActivitySubcomponent.Builder builder);

    public interface SubDeviceHintActivitySubcomponent extends AndroidInjector<SubDeviceHintActivity> {

        abstract class Builder extends AndroidInjector.Builder<SubDeviceHintActivity> {
        }

    }
}
