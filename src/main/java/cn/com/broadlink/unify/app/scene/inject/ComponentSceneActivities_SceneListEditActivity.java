package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListEditActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneListEditActivity.
 */
public abstract class ComponentSceneActivities_SceneListEditActivity {

    /**
     * The return type is bounded only by Activity, so SceneListEditActivity is not visible here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneListEditActivitySubcomponent.Builder builder);

    public interface SceneListEditActivitySubcomponent extends a_2<SceneListEditActivity> {

        abstract class Builder extends a_2.a_3<SceneListEditActivity> {
        }
    }

}
