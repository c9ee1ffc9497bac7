package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneSelectTypeActivity.
 */
public abstract class ComponentSceneActivities_SceneSelectTypeActivity {

    /**
     * The return type is bounded only by Activity, so SceneSelectTypeActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneSelectTypeActivitySubcomponent.Builder builder);

    public interface SceneSelectTypeActivitySubcomponent extends a_2<SceneSelectTypeActivity> {

        abstract class Builder extends a_2.a_3<SceneSelectTypeActivity> {
        }
    }

}
