package cn.com.broadlink.unify.app.scene.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;

import dagger.android.AndroidInjector;

/**
 * Binds the nested subcomponent's Builder for SceneSelectDevForPidFragment.
 */
public abstract class ComponentSceneFragment_SceneSelectDevForPidFragment {

    /**
     * The return type is bounded only by Fragment, so SceneSelectDevForPidFragment is not visible to
     * callers.
     */
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SceneSelectDevForPidFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForPidFragmentSubcomponent extends AndroidInjector<SceneSelectDevForPidFragment> {

        abstract class Builder extends AndroidInjector.Builder<SceneSelectDevForPidFragment> {
        }
    }

}
