package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for ScenePropertyActivity.
 */
public abstract class ComponentSceneActivities_ScenePropertyActivity {

    /**
     * The return type is bounded only by Activity, so ScenePropertyActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(ScenePropertyActivitySubcomponent.Builder builder);

    public interface ScenePropertyActivitySubcomponent extends a_2<ScenePropertyActivity> {

        abstract class Builder extends a_2.a_3<ScenePropertyActivity> {
        }
    }

}
