/*
 * Dagger Android wiring for DeviceGroupAttrActivity: the abstract bind method ties the
 * subcomponent's builder to an AndroidInjector factory, so Dagger can build an injector per
 * activity instance that fills its injected members.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;

import dagger.android.AndroidInjector;

/**
 * 设备分组
 */
public abstract class ComponentDeviceGroupActivities_DeviceGroupAttrActivity {

    /**
     * Maps the subcomponent builder to the generic activity injector factory, so a lookup by
     * activity class yields this builder.
     */
    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(DeviceGroupAttrActivitySubcomponent.Builder builder);

    public interface DeviceGroupAttrActivitySubcomponent
            extends AndroidInjector<DeviceGroupAttrActivity> {
        abstract class Builder extends AndroidInjector.Builder<DeviceGroupAttrActivity> {
        }
    }
}
