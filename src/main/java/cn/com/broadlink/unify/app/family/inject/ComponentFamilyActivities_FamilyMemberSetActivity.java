/*
 * Binds the FamilyMemberSetActivity injector: a subcomponent for the activity and an abstract
 * method that turns its builder into an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyMemberSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyMemberSetActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyMemberSetActivity.FamilyMemberSetActivitySubcomponent.Builder builder);

   public interface FamilyMemberSetActivitySubcomponent extends AndroidInjector<FamilyMemberSetActivity> {
      /**
       * The inherited create(activity) seeds that activity into the builder before building its
       * injector.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyMemberSetActivity> {
      }
   }
}
