package cn.com.broadlink.unify.app.scene.inject;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneListFragment.
 */
public abstract class ComponentSceneFragment_SceneListFragment {

    /**
     * The return type is bounded only by f_2, so SceneListFragment stays hidden.
     */
    public abstract a_2.b_2<? extends f_2> bindAndroidInjectorFactory(SceneListFragmentSubcomponent.Builder builder);

    public interface SceneListFragmentSubcomponent extends a_2<SceneListFragment> {

        abstract class Builder extends a_2.a_3<SceneListFragment> {
        }
    }

}
