/*
 * Makes DataDownloadActivity injectable by contributing its subcomponent builder, as an injector
 * factory keyed by that class, to the map of activity factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.class)
public abstract class ComponentMainActivities_DataDownloadActivity {

    @Binds
    @IntoMap
    @ActivityKey(DataDownloadActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DataDownloadActivitySubcomponent.Builder builder);

    /**
     * No modules are listed on this subcomponent, so inside it only the parent component's
     * bindings and the seeded activity are available.
     */
    @Subcomponent
    public interface DataDownloadActivitySubcomponent extends AndroidInjector<DataDownloadActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DataDownloadActivity> {}
    }
}
