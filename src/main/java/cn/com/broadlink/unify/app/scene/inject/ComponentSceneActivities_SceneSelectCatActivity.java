package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneSelectCatActivity.
 */
public abstract class ComponentSceneActivities_SceneSelectCatActivity {

    /**
     * The return type is bounded only by Activity, so SceneSelectCatActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneSelectCatActivitySubcomponent.Builder builder);

    public interface SceneSelectCatActivitySubcomponent extends a_2<SceneSelectCatActivity> {

        abstract class Builder extends a_2.a_3<SceneSelectCatActivity> {
        }
    }

}
