/*
 * Declares a Dagger Android subcomponent that injects SceneEditNameActivity, and an abstract
 * method that takes its Builder and exposes it as an AndroidInjector.Factory bounded by Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneEditNameActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneEditNameActivitySubcomponent.Builder builder);

    public interface SceneEditNameActivitySubcomponent extends AndroidInjector<SceneEditNameActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneEditNameActivity> {
        }
    }

}
