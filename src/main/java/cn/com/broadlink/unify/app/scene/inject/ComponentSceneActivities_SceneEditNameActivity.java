package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneEditNameActivity.
 */
public abstract class ComponentSceneActivities_SceneEditNameActivity {

    /**
     * The return type is bounded only by Activity, so SceneEditNameActivity stays hidden.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneEditNameActivitySubcomponent.Builder builder);

    public interface SceneEditNameActivitySubcomponent extends a_2<SceneEditNameActivity> {

        abstract class Builder extends a_2.a_3<SceneEditNameActivity> {
        }
    }

}
