/*
 * Registers MeFragment for injection by binding a child subcomponent's builder as the injector
 * factory for that class in the support-fragment map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.MeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_MeFragment.MeFragmentSubcomponent.class)
public abstract class ComponentMainFragment_MeFragment {

    /**
     * A duplicate MeFragment key in one component fails the build, and lookup by a subclass's
     * runtime class finds nothing here.
     */
    @Binds
    @IntoMap
    @FragmentKey(MeFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(MeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface MeFragmentSubcomponent extends AndroidInjector<MeFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MeFragment> {}
    }
}
