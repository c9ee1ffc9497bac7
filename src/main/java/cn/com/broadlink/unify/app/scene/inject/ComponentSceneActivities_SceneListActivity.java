package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneListActivity.
 */
public abstract class ComponentSceneActivities_SceneListActivity {

    /**
     * The return type is bounded only by Activity, so SceneListActivity stays hidden.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneListActivitySubcomponent.Builder builder);

    public interface SceneListActivitySubcomponent extends a_2<SceneListActivity> {

        abstract class Builder extends a_2.a_3<SceneListActivity> {
        }
    }

}
