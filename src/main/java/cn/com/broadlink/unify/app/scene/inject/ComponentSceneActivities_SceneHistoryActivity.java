/*
 * Declares a Dagger Android subcomponent that injects SceneHistoryActivity, and an abstract
 * binding method that takes its Builder and returns it as an AndroidInjector.Factory for
 * activities.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneHistoryActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneHistoryActivitySubcomponent.Builder builder);

    public interface SceneHistoryActivitySubcomponent extends AndroidInjector<SceneHistoryActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneHistoryActivity> {
        }
    }

}
