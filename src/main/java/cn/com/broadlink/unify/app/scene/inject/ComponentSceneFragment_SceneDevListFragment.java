package cn.com.broadlink.unify.app.scene.inject;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneDevListFragment.
 */
public abstract class ComponentSceneFragment_SceneDevListFragment {

    /**
     * The return type is bounded only by f_2, so SceneDevListFragment is not visible here.
     */
    public abstract a_2.b_2<? extends f_2> bindAndroidInjectorFactory(SceneDevListFragmentSubcomponent.Builder builder);

    public interface SceneDevListFragmentSubcomponent extends a_2<SceneDevListFragment> {

        abstract class Builder extends a_2.a_3<SceneDevListFragment> {
        }
    }

}
