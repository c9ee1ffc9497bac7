/*
 * Makes HomeShareDevEditFragment injectable: its subcomponent builder becomes the injector factory
 * for that class among support-fragment factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeShareDevEditFragment {

    /**
     * The key comes from the support FragmentKey, matching the support Fragment type; a duplicate
     * key for this class in one component fails the build.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeShareDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeShareDevEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeShareDevEditFragmentSubcomponent extends AndroidInjector<HomeShareDevEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeShareDevEditFragment> {}
    }
}
