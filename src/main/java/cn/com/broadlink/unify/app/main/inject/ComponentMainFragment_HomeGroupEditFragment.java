/*
 * Makes HomeGroupEditFragment injectable by adding a child subcomponent and keying its builder by
 * that class among support-fragment injector factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeGroupEditFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomeGroupEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeGroupEditFragmentSubcomponent.Builder builder);

    /**
     * With no modules of its own, the subcomponent injects the fragment from parent bindings plus
     * the seeded fragment instance.
     */
    @Subcomponent
    public interface HomeGroupEditFragmentSubcomponent extends AndroidInjector<HomeGroupEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeGroupEditFragment> {}
    }
}
