/*
 * Declares a Dagger Android subcomponent that injects SceneDevListActivity, with an abstract
 * Builder and an abstract method that takes that builder and returns it as an activity injector
 * factory.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneDevListActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneDevListActivitySubcomponent.Builder builder);

    public interface SceneDevListActivitySubcomponent extends AndroidInjector<SceneDevListActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneDevListActivity> {
        }
    }

}
