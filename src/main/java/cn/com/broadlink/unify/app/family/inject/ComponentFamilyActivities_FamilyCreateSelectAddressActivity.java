/*
 * Sets up the Dagger Android injector for FamilyCreateSelectAddressActivity: a subcomponent for
 * that activity, plus an abstract method whose builder argument becomes the activity's
 * AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyCreateSelectAddressActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyCreateSelectAddressActivity.FamilyCreateSelectAddressActivitySubcomponent.Builder builder);

   public interface FamilyCreateSelectAddressActivitySubcomponent extends AndroidInjector<FamilyCreateSelectAddressActivity> {
      /**
       * The empty body relies on the inherited AndroidInjector.Builder steps, seeding the activity
       * instance before building.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyCreateSelectAddressActivity> {
      }
   }
}
