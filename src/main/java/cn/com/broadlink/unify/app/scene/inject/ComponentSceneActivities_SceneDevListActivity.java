package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneDevListActivity.
 */
public abstract class ComponentSceneActivities_SceneDevListActivity {

    /**
     * The return type is bounded only by Activity, so SceneDevListActivity is not visible to
     * callers here.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneDevListActivitySubcomponent.Builder builder);

    public interface SceneDevListActivitySubcomponent extends a_2<SceneDevListActivity> {

        abstract class Builder extends a_2.a_3<SceneDevListActivity> {
        }
    }

}
