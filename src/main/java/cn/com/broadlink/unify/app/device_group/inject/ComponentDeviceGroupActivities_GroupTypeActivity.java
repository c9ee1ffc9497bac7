/*
 * Dagger Android wiring for GroupTypeActivity, pairing a per-activity injector subcomponent with a
 * bind method that exposes its builder as the activity's AndroidInjector factory.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;

import dagger.android.AndroidInjector;

/**
 * 设备分组中类型
 */
public abstract class ComponentDeviceGroupActivities_GroupTypeActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(GroupTypeActivitySubcomponent.Builder builder);

    public interface GroupTypeActivitySubcomponent
            extends AndroidInjector<GroupTypeActivity> {
        abstract class Builder extends AndroidInjector.Builder<GroupTypeActivity> {
        }
    }
}
