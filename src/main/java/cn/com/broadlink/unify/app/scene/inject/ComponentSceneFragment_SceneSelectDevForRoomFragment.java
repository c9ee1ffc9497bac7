package cn.com.broadlink.unify.app.scene.inject;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneSelectDevForRoomFragment.
 */
public abstract class ComponentSceneFragment_SceneSelectDevForRoomFragment {

    /**
     * The return type is bounded only by f_2, so SceneSelectDevForRoomFragment is not visible to
     * callers.
     */
    public abstract a_2.b_2<? extends f_2> bindAndroidInjectorFactory(SceneSelectDevForRoomFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForRoomFragmentSubcomponent extends a_2<SceneSelectDevForRoomFragment> {

        abstract class Builder extends a_2.a_3<SceneSelectDevForRoomFragment> {
        }
    }

}
