/*
 * Declares the subcomponent that injects FamilyNameModifyActivity and an abstract binding that
 * exposes its builder as an AndroidInjector.Factory for the activity.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyNameModifyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyNameModifyActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyNameModifyActivity.FamilyNameModifyActivitySubcomponent.Builder builder);

   public interface FamilyNameModifyActivitySubcomponent extends AndroidInjector<FamilyNameModifyActivity> {
      /**
       * Has an empty body; seeding the activity and building come from the AndroidInjector.Builder
       * it extends.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyNameModifyActivity> {
      }
   }
}
