/*
 * Makes ThirdPartyVoiceBindActivity injectable: installing the module adds a child subcomponent,
 * and its builder is the injector factory stored under that class in the activity map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceBindActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent becomes a child of the installing component, so the bindings there are visible
 * when the activity is injected.
 */
@Module(subcomponents = ComponentMainActivities_ThirdPartyVoiceBindActivity.ThirdPartyVoiceBindActivitySubcomponent.class)
public abstract class ComponentMainActivities_ThirdPartyVoiceBindActivity {

    @Binds
    @IntoMap
    @ActivityKey(ThirdPartyVoiceBindActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ThirdPartyVoiceBindActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ThirdPartyVoiceBindActivitySubcomponent extends AndroidInjector<ThirdPartyVoiceBindActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ThirdPartyVoiceBindActivity> {}
    }
}
