/*
 * Declares the FamilySetActivity injector subcomponent and an abstract method that binds its
 * builder as that activity's AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilySetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilySetActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilySetActivity.FamilySetActivitySubcomponent.Builder builder);

   public interface FamilySetActivitySubcomponent extends AndroidInjector<FamilySetActivity> {
      /**
       * No members are added; the inherited create(activity) seeds the instance and then builds
       * the injector.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilySetActivity> {
      }
   }
}
