/*
 * Declares a Dagger Android subcomponent that injects SceneOneKeySelectDevActivity, together with
 * an abstract method that takes its abstract Builder and returns it as an AndroidInjector.Factory
 * bounded by Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneOneKeySelectDevActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneOneKeySelectDevActivitySubcomponent.Builder builder);

    public interface SceneOneKeySelectDevActivitySubcomponent extends AndroidInjector<SceneOneKeySelectDevActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneOneKeySelectDevActivity> {
        }
    }

}
