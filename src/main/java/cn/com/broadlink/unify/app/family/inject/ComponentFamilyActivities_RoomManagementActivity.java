/*
 * Sets up the Dagger Android injector for RoomManagementActivity: a subcomponent, plus an abstract
 * method that returns its builder as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_RoomManagementActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_RoomManagementActivity.RoomManagementActivitySubcomponent.Builder builder);

   public interface RoomManagementActivitySubcomponent extends AndroidInjector<RoomManagementActivity> {
      /**
       * The empty builder relies on the inherited seed-then-build steps of AndroidInjector.Builder
       * to produce the injector.
       */
      abstract class Builder extends AndroidInjector.Builder<RoomManagementActivity> {
      }
   }
}
