/*
 * Declares a Dagger Android subcomponent that injects ScenePropertyActivity, plus an abstract
 * binding method that takes its Builder and returns it as an activity AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_ScenePropertyActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ScenePropertyActivitySubcomponent.Builder builder);

    public interface ScenePropertyActivitySubcomponent extends AndroidInjector<ScenePropertyActivity> {

        abstract class Builder extends AndroidInjector.Builder<ScenePropertyActivity> {
        }
    }

}
