/*
 * Gives ProductInfoActivity its injector by contributing a child subcomponent's builder to the
 * activity injector map under that class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_ProductInfoActivity.ProductInfoActivitySubcomponent.class)
public abstract class ComponentMainActivities_ProductInfoActivity {

    /**
     * The wildcard factory return type lets this builder share one map with other activity
     * factories; a duplicate ProductInfoActivity key in one component fails the build.
     */
    @Binds
    @IntoMap
    @ActivityKey(ProductInfoActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ProductInfoActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface ProductInfoActivitySubcomponent extends AndroidInjector<ProductInfoActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProductInfoActivity> {}
    }
}
