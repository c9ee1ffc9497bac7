/*
 * Makes HomepageActivity injectable: the builder of a child subcomponent is bound as that class's
 * injector factory in the activity map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.class)
public abstract class ComponentMainActivities_HomepageActivity {

    @Binds
    @IntoMap
    @ActivityKey(HomepageActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomepageActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageActivitySubcomponent extends AndroidInjector<HomepageActivity> {

        /**
         * The builder's create(activity) seeds the instance before building, and the built
         * subcomponent's inject fills the activity's injected members.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomepageActivity> {}
    }
}
