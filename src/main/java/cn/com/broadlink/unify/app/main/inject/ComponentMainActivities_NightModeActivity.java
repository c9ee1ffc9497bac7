/*
 * Registers NightModeActivity for injection: installing the module adds a child subcomponent whose
 * builder becomes the injector factory keyed by that class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.NightModeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.class)
public abstract class ComponentMainActivities_NightModeActivity {

    @Binds
    @IntoMap
    @ActivityKey(NightModeActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(NightModeActivitySubcomponent.Builder builder);

    /**
     * The subcomponent lists no modules of its own; what it can inject comes from the parent
     * component plus the seeded activity.
     */
    @Subcomponent
    public interface NightModeActivitySubcomponent extends AndroidInjector<NightModeActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NightModeActivity> {}
    }
}
