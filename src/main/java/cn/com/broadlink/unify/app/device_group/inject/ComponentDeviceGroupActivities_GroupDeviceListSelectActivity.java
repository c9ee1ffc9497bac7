/*
 * Dagger Android wiring for GroupDeviceListSelectActivity: the bind method exposes the nested
 * subcomponent's builder as an AndroidInjector factory, and the subcomponent injects each created
 * activity's members.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;

import dagger.android.AndroidInjector;

/**
 * 设备分组中设备列表选择
 */
public abstract class ComponentDeviceGroupActivities_GroupDeviceListSelectActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(GroupDeviceListSelectActivitySubcomponent.Builder builder);

    /**
     * The subcomponent's scope covers one activity instance, and its Builder is the factory type
     * returned above.
     */
    public interface GroupDeviceListSelectActivitySubcomponent
            extends AndroidInjector<GroupDeviceListSelectActivity> {
        abstract class Builder extends AndroidInjector.Builder<GroupDeviceListSelectActivity> {
        }
    }
}
