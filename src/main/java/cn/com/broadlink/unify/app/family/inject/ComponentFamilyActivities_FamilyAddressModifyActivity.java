/*
 * Defines the injector subcomponent for FamilyAddressModifyActivity and an abstract binding that
 * exposes its builder as an AndroidInjector.Factory typed for any Activity.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyAddressModifyActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyAddressModifyActivity.FamilyAddressModifyActivitySubcomponent.Builder builder);

   public interface FamilyAddressModifyActivitySubcomponent extends AndroidInjector<FamilyAddressModifyActivity> {
      /**
       * The builder is itself an AndroidInjector.Factory, which is why it can be passed straight
       * to the binding method above.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyAddressModifyActivity> {
      }
   }
}
