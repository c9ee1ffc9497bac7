package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;

import f.c.a_2;

/**
 * Binds the nested subcomponent's Builder for SceneInfoActivity.
 */
public abstract class ComponentSceneActivities_SceneInfoActivity {

    /**
     * The return type is bounded only by Activity, so SceneInfoActivity stays hidden.
     */
    public abstract a_2.b_2<? extends Activity> bindAndroidInjectorFactory(SceneInfoActivitySubcomponent.Builder builder);

    public interface SceneInfoActivitySubcomponent extends a_2<SceneInfoActivity> {

        abstract class Builder extends a_2.a_3<SceneInfoActivity> {
        }
    }

}
