/*
 * Binds the injector for AppActivateQRCodeInputActivity: installing this module adds the
 * subcomponent below as a child and puts its builder into the activity injector map under that
 * class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.class)
public abstract class ComponentMainActivities_AppActivateQRCodeInputActivity {

    /**
     * The map key is the exact class, so a subclass of this activity finds no entry when it is
     * looked up by its runtime class.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppActivateQRCodeInputActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppActivateQRCodeInputActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AppActivateQRCodeInputActivitySubcomponent extends AndroidInjector<AppActivateQRCodeInputActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppActivateQRCodeInputActivity> {}
    }
}
