/*
 * Declares the dagger.android subcomponent and builder that inject FindDeviceChooseRoomActivity,
 * and a method exposing that builder as an Activity injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceChooseRoomActivity {

    /**
     * The builder already implements AndroidInjector.Factory, so this method only widens its type
     * to any Activity.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FindDeviceChooseRoomActivitySubcomponent.Builder builder);

    public interface FindDeviceChooseRoomActivitySubcomponent extends AndroidInjector<FindDeviceChooseRoomActivity> {

        abstract class Builder extends AndroidInjector.Builder<FindDeviceChooseRoomActivity> {
        }

    }
}
