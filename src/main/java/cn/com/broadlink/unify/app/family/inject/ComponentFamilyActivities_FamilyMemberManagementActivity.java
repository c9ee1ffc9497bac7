/*
 * Declares a Dagger Android subcomponent for FamilyMemberManagementActivity, and an abstract
 * method that takes the subcomponent's builder and returns it as that activity's
 * AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyMemberManagementActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyMemberManagementActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyMemberManagementActivity.FamilyMemberManagementActivitySubcomponent.Builder builder);

   public interface FamilyMemberManagementActivitySubcomponent extends AndroidInjector<FamilyMemberManagementActivity> {
      /**
       * Being an AndroidInjector.Builder, this builder satisfies the Factory return type of the
       * binding method above.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyMemberManagementActivity> {
      }
   }
}
