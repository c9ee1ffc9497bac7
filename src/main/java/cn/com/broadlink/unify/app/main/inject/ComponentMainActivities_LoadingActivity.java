/*
 * Binds the injector factory for LoadingActivity by placing a child subcomponent's builder in the
 * activity injector map under that class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.LoadingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.class)
public abstract class ComponentMainActivities_LoadingActivity {

    /**
     * Lookup is by the instance's runtime class, so only LoadingActivity itself, not a subclass,
     * is served by this entry.
     */
    @Binds
    @IntoMap
    @ActivityKey(LoadingActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(LoadingActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface LoadingActivitySubcomponent extends AndroidInjector<LoadingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoadingActivity> {}
    }
}
