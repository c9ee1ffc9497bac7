/*
 * Binds the injector factory for GateWayListActivity: the builder of a child subcomponent goes
 * into the activity injector map under that class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent in this annotation attaches it to whichever component installs the
 * module, which is what makes its Builder bindable below.
 */
@Module(subcomponents = ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.class)
public abstract class ComponentMainActivities_GateWayListActivity {

    @Binds
    @IntoMap
    @ActivityKey(GateWayListActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(GateWayListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface GateWayListActivitySubcomponent extends AndroidInjector<GateWayListActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<GateWayListActivity> {}
    }
}
