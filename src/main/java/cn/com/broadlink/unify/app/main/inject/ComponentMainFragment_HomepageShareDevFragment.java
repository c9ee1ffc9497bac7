/*
 * Binds the injector factory for HomepageShareDevFragment: a child subcomponent is added and its
 * builder stored under that class among support-fragment factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageShareDevFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomepageShareDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomepageShareDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageShareDevFragmentSubcomponent extends AndroidInjector<HomepageShareDevFragment> {

        /**
         * create(fragment) seeds the fragment before building, so the fragment instance itself can
         * be injected inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageShareDevFragment> {}
    }
}
