package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneEditActivity.
 */
public abstract class ComponentSceneActivities_SceneEditActivity {

    /**
     * The return type is bounded only by Activity, so SceneEditActivity stays hidden.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneEditActivitySubcomponent.Builder builder);

    public interface SceneEditActivitySubcomponent extends a_2<SceneEditActivity> {

        abstract class Builder extends a_2.a_3<SceneEditActivity> {
        }
    }

}
