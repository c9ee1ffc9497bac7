/*
 * Registers HomeSceneFragment for injection by contributing a child subcomponent's builder, keyed
 * by that class, to the support-fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeSceneFragment {

    /**
     * Lookup uses the fragment's runtime class, so a subclass of HomeSceneFragment gets no factory
     * from this entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeSceneFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeSceneFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeSceneFragmentSubcomponent extends AndroidInjector<HomeSceneFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeSceneFragment> {}
    }
}
