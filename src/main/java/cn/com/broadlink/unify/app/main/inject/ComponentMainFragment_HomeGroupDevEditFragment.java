/*
 * Registers HomeGroupDevEditFragment for injection: a child subcomponent's builder is bound as the
 * injector factory for that class in the support-fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeGroupDevEditFragment {

    /**
     * Both the key and the factory type use the support library Fragment, so this entry lives in a
     * map separate from the activity factories and serves only support fragments.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeGroupDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(HomeGroupDevEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeGroupDevEditFragmentSubcomponent extends AndroidInjector<HomeGroupDevEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeGroupDevEditFragment> {}
    }
}
