/*
 * Declares a Dagger Android subcomponent that injects SceneListFragment, with an abstract method
 * that takes its Builder and returns it as an injector factory for support-library fragments.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_SceneListFragment {

    /**
     * The return type is bounded only by Fragment, so SceneListFragment stays hidden.
     */
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SceneListFragmentSubcomponent.Builder builder);

    /**
     * The nested abstract Builder extends AndroidInjector.Builder, so it builds a subcomponent
     * that injects a SceneListFragment.
     */
    public interface SceneListFragmentSubcomponent extends AndroidInjector<SceneListFragment> {

        abstract class Builder extends AndroidInjector.Builder<SceneListFragment> {
        }
    }

}
