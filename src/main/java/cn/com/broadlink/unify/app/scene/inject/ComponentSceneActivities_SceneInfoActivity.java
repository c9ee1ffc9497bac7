/*
 * Declares a Dagger Android subcomponent for SceneInfoActivity, with an abstract Builder and an
 * abstract method that exposes that builder as an AndroidInjector.Factory bounded by Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneInfoActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneInfoActivitySubcomponent.Builder builder);

    public interface SceneInfoActivitySubcomponent extends AndroidInjector<SceneInfoActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneInfoActivity> {
        }
    }

}
