package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneSelectTimeActivity.
 */
public abstract class ComponentSceneActivities_SceneSelectTimeActivity {

    /**
     * The return type is bounded only by Activity, so SceneSelectTimeActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneSelectTimeActivitySubcomponent.Builder builder);

    public interface SceneSelectTimeActivitySubcomponent extends a_2<SceneSelectTimeActivity> {

        abstract class Builder extends a_2.a_3<SceneSelectTimeActivity> {
        }
    }

}
