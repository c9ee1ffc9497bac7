package cn.com.broadlink.unify.app.scene.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;

import dagger.android.AndroidInjector;

/**
 * Binds the nested subcomponent's Builder for SceneDevListFragment.
 */
public abstract class ComponentSceneFragment_SceneDevListFragment {

    /**
     * The return type is bounded only by Fragment, so SceneDevListFragment is not visible here.
     */
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SceneDevListFragmentSubcomponent.Builder builder);

    public interface SceneDevListFragmentSubcomponent extends AndroidInjector<SceneDevListFragment> {

        abstract class Builder extends AndroidInjector.Builder<SceneDevListFragment> {
        }
    }

}
