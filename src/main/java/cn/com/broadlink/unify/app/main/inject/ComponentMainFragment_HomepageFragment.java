/*
 * Registers HomepageFragment for injection: installing the module adds a child subcomponent, and
 * its builder is keyed by that class among fragment injector factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomepageFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomepageFragmentSubcomponent.Builder builder);

    /**
     * The subcomponent has no modules; it sees the parent component's bindings and the seeded
     * fragment.
     */
    @Subcomponent
    public interface HomepageFragmentSubcomponent extends AndroidInjector<HomepageFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageFragment> {}
    }
}
