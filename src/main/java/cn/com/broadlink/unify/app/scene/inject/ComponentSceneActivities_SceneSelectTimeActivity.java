/*
 * Declares a Dagger Android subcomponent that injects SceneSelectTimeActivity, along with an
 * abstract method that takes its abstract Builder and returns it as an AndroidInjector.Factory
 * bounded by Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectTimeActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneSelectTimeActivitySubcomponent.Builder builder);

    public interface SceneSelectTimeActivitySubcomponent extends AndroidInjector<SceneSelectTimeActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneSelectTimeActivity> {
        }
    }

}
