/*
 * Gives CommonQrCodeScanActivity its member injector by adding a child subcomponent and keying
 * that subcomponent's builder by the activity class in the activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.class)
public abstract class ComponentMainActivities_CommonQrCodeScanActivity {

    @Binds
    @IntoMap
    @ActivityKey(CommonQrCodeScanActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CommonQrCodeScanActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonQrCodeScanActivitySubcomponent extends AndroidInjector<CommonQrCodeScanActivity> {

        /**
         * Calling create(activity) on this builder seeds the activity instance and then builds the
         * subcomponent, so the activity itself is injectable inside it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommonQrCodeScanActivity> {}
    }
}
