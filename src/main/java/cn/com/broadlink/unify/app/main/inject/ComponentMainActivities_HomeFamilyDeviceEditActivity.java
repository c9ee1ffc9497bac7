/*
 * Registers HomeFamilyDeviceEditActivity for injection by keying a child subcomponent's builder
 * under that class in the activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.class)
public abstract class ComponentMainActivities_HomeFamilyDeviceEditActivity {

    /**
     * Binds adds no code path of its own: the map entry resolves straight to the subcomponent
     * builder, and ActivityKey supplies the key, HomeFamilyDeviceEditActivity.
     */
    @Binds
    @IntoMap
    @ActivityKey(HomeFamilyDeviceEditActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(HomeFamilyDeviceEditActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface HomeFamilyDeviceEditActivitySubcomponent extends AndroidInjector<HomeFamilyDeviceEditActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<HomeFamilyDeviceEditActivity> {}
    }
}
