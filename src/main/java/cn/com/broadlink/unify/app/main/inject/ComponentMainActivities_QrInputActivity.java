/*
 * Binds the injector factory for CommonQrInputActivity; the module is named after the
 * qrInputActivity accessor, while the subcomponent is named after the class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.class)
public abstract class ComponentMainActivities_QrInputActivity {

    /**
     * The key is CommonQrInputActivity, the class actually injected, regardless of the module's
     * name.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommonQrInputActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(CommonQrInputActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonQrInputActivitySubcomponent extends AndroidInjector<CommonQrInputActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommonQrInputActivity> {}
    }
}
