/*
 * Binds the injector factory for HomepageDevFragment by placing a child subcomponent's builder
 * under that class in the support-fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here attaches it to the installing component, which makes its Builder
 * available to the binding below.
 */
@Module(subcomponents = ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageDevFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomepageDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomepageDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageDevFragmentSubcomponent extends AndroidInjector<HomepageDevFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageDevFragment> {}
    }
}
