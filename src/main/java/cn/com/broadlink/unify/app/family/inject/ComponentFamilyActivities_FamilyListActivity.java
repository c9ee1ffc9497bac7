/*
 * Provides the FamilyListActivity injector subcomponent and an abstract method that exposes its
 * builder as an AndroidInjector.Factory for activities.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyListActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyListActivity.FamilyListActivitySubcomponent.Builder builder);

   public interface FamilyListActivitySubcomponent extends AndroidInjector<FamilyListActivity> {
      /**
       * No members are added; the inherited builder steps seed the activity instance and then
       * build the injector.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyListActivity> {
      }
   }
}
