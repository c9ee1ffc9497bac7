/*
 * Makes HomepageIrDevFragment injectable by keying a child subcomponent's builder under that class
 * in the support-fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageIrDevFragment {

    /**
     * Keys match by exact runtime class, and the support Fragment type keeps this entry out of any
     * platform-fragment map.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomepageIrDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomepageIrDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageIrDevFragmentSubcomponent extends AndroidInjector<HomepageIrDevFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageIrDevFragment> {}
    }
}
