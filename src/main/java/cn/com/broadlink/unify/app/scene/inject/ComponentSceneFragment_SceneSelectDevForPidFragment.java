package cn.com.broadlink.unify.app.scene.inject;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneSelectDevForPidFragment.
 */
public abstract class ComponentSceneFragment_SceneSelectDevForPidFragment {

    /**
     * The return type is bounded only by f_2, so SceneSelectDevForPidFragment is not visible to
     * callers.
     */
    public abstract a_2.b_2<? extends f_2> bindAndroidInjectorFactory(SceneSelectDevForPidFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForPidFragmentSubcomponent extends a_2<SceneSelectDevForPidFragment> {

        abstract class Builder extends a_2.a_3<SceneSelectDevForPidFragment> {
        }
    }

}
