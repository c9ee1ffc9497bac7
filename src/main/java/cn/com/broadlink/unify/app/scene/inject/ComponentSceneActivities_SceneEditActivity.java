/*
 * Declares a Dagger Android subcomponent for injecting SceneEditActivity, plus an abstract method
 * that accepts its Builder and exposes it as an AndroidInjector.Factory for activities.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneEditActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneEditActivitySubcomponent.Builder builder);

    public interface SceneEditActivitySubcomponent extends AndroidInjector<SceneEditActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneEditActivity> {
        }
    }

}
