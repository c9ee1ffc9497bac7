/*
 * Binds the injector factory for ThirdPartyVoiceServiceActivity by keying a child subcomponent's
 * builder under that class in the activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceServiceActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_ThirdPartyVoiceServiceActivity.ThirdPartyVoiceServiceActivitySubcomponent.class)
public abstract class ComponentMainActivities_ThirdPartyVoiceServiceActivity {

    /**
     * Entries are matched by exact runtime class, and the same key bound twice in one component is
     * a duplicate map key that fails the build.
     */
    @Binds
    @IntoMap
    @ActivityKey(ThirdPartyVoiceServiceActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ThirdPartyVoiceServiceActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ThirdPartyVoiceServiceActivitySubcomponent extends AndroidInjector<ThirdPartyVoiceServiceActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ThirdPartyVoiceServiceActivity> {}
    }
}
