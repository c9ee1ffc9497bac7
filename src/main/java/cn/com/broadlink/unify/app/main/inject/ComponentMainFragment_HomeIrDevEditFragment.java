/*
 * Binds the injector factory for HomeIrDevEditFragment: installing the module adds a child
 * subcomponent whose builder is stored under that class in the fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeIrDevEditFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomeIrDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeIrDevEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeIrDevEditFragmentSubcomponent extends AndroidInjector<HomeIrDevEditFragment> {

        /**
         * create(fragment) seeds the fragment instance and then builds the subcomponent, whose
         * inject fills the fragment's injected members.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeIrDevEditFragment> {}
    }
}
