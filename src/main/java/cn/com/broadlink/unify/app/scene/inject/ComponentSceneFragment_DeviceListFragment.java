package cn.com.broadlink.unify.app.scene.inject;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for DeviceListFragment.
 */
public abstract class ComponentSceneFragment_DeviceListFragment {

    /**
     * The return type is bounded only by f_2, so DeviceListFragment stays hidden.
     */
    public abstract a_2.b_2<? extends f_2> bindAndroidInjectorFactory(DeviceListFragmentSubcomponent.Builder builder);

    public interface DeviceListFragmentSubcomponent extends a_2<DeviceListFragment> {

        abstract class Builder extends a_2.a_3<DeviceListFragment> {
        }
    }

}
