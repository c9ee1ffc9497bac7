/*
 * Declares a Dagger Android subcomponent that injects SceneSelectTypeActivity, along with an
 * abstract method that takes its abstract Builder and returns it as an AndroidInjector.Factory
 * bounded by Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectTypeActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneSelectTypeActivitySubcomponent.Builder builder);

    public interface SceneSelectTypeActivitySubcomponent extends AndroidInjector<SceneSelectTypeActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneSelectTypeActivity> {
        }
    }

}
