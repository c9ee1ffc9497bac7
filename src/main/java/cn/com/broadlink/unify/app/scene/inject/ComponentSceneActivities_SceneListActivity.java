/*
 * Declares a Dagger Android subcomponent for SceneListActivity, whose abstract Builder is passed
 * to an abstract method that returns it as an activity AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneListActivity {

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SceneListActivitySubcomponent.Builder builder);

    public interface SceneListActivitySubcomponent extends AndroidInjector<SceneListActivity> {

        abstract class Builder extends AndroidInjector.Builder<SceneListActivity> {
        }
    }

}
