/*
 * Registers CommonSetActivity for injection: the builder of a child subcomponent is bound as the
 * factory for that class in the activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.class)
public abstract class ComponentMainActivities_CommonSetActivity {

    /**
     * A second IntoMap binding under CommonSetActivity in the same component would be a duplicate
     * map key and fail the build.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommonSetActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CommonSetActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonSetActivitySubcomponent extends AndroidInjector<CommonSetActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommonSetActivity> {}
    }
}
