/*
 * Registers AppActivateScanQRCodeActivity for injection; the module takes its name from the
 * scanAppActivateQRCodeActivity accessor, the subcomponent from the activity class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.class)
public abstract class ComponentMainActivities_ScanAppActivateQRCodeActivity {

    /**
     * Only this class key matters at lookup time, so renaming the module does not change which
     * activity it serves.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppActivateScanQRCodeActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AppActivateScanQRCodeActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AppActivateScanQRCodeActivitySubcomponent extends AndroidInjector<AppActivateScanQRCodeActivity> {

        /**
         * create(activity) seeds the instance, then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AppActivateScanQRCodeActivity> {}
    }
}
