package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneHistoryActivity.
 */
public abstract class ComponentSceneActivities_SceneHistoryActivity {

    /**
     * The return type is bounded only by Activity, so SceneHistoryActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneHistoryActivitySubcomponent.Builder builder);

    public interface SceneHistoryActivitySubcomponent extends a_2<SceneHistoryActivity> {

        abstract class Builder extends a_2.a_3<SceneHistoryActivity> {
        }
    }

}
