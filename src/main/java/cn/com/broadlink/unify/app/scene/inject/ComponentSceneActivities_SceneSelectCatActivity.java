/*
 * Declares a Dagger Android subcomponent that injects SceneSelectCatActivity, with an abstract
 * method that accepts the subcomponent's Builder and exposes it as an AndroidInjector.Factory for
 * activities.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectCatActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneSelectCatActivitySubcomponent.Builder builder);

    public interface SceneSelectCatActivitySubcomponent extends AndroidInjector<SceneSelectCatActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneSelectCatActivity> {
        }
    }

}
