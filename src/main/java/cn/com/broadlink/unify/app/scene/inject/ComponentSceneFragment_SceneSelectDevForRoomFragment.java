package cn.com.broadlink.unify.app.scene.inject;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;

import dagger.android.AndroidInjector;

/**
 * Binds the nested subcomponent's Builder for SceneSelectDevForRoomFragment.
 */
public abstract class ComponentSceneFragment_SceneSelectDevForRoomFragment {

    /**
     * The return type is bounded only by Fragment, so SceneSelectDevForRoomFragment is not visible to
     * callers.
     */
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(SceneSelectDevForRoomFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForRoomFragmentSubcomponent extends AndroidInjector<SceneSelectDevForRoomFragment> {

        abstract class Builder extends AndroidInjector.Builder<SceneSelectDevForRoomFragment> {
        }
    }

}
