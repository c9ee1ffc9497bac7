/*
 * Declares a Dagger Android subcomponent that injects SceneListEditActivity, with an abstract
 * method that takes the subcomponent's Builder and exposes it as an AndroidInjector.Factory for
 * activities.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneListEditActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneListEditActivitySubcomponent.Builder builder);

    public interface SceneListEditActivitySubcomponent extends AndroidInjector<SceneListEditActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneListEditActivity> {
        }
    }

}
