/*
 * Declares a Dagger Android subcomponent that injects DeviceListFragment, with an abstract method
 * that takes its Builder and returns it as an injector factory for support-library fragments.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_DeviceListFragment {

    /**
     * The return type is bounded only by Fragment, so DeviceListFragment stays hidden.
     */
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(DeviceListFragmentSubcomponent.Builder builder);

    /**
     * The nested abstract Builder extends AndroidInjector.Builder, so it builds a subcomponent
     * that injects a DeviceListFragment.
     */
    public interface DeviceListFragmentSubcomponent extends AndroidInjector<DeviceListFragment> {

        abstract class Builder extends AndroidInjector.Builder<DeviceListFragment> {
        }
    }

}
