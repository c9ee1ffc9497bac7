package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneOneKeySelectDevActivity.
 */
public abstract class ComponentSceneActivities_SceneOneKeySelectDevActivity {

    /**
     * The return type is bounded only by Activity, so SceneOneKeySelectDevActivity is not visible
     * to callers.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneOneKeySelectDevActivitySubcomponent.Builder builder);

    public interface SceneOneKeySelectDevActivitySubcomponent extends a_2<SceneOneKeySelectDevActivity> {

        abstract class Builder extends a_2.a_3<SceneOneKeySelectDevActivity> {
        }
    }

}
