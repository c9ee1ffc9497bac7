/*
 * Binds a Dagger Android subcomponent for RoomAddActivity, and an abstract method that exposes the
 * subcomponent's builder as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_RoomAddActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_RoomAddActivity.RoomAddActivitySubcomponent.Builder builder);

   public interface RoomAddActivitySubcomponent extends AndroidInjector<RoomAddActivity> {
      /**
       * The AndroidInjector.Builder behaviour this extends supplies seeding the activity and then
       * building.
       */
      abstract class Builder extends AndroidInjector.Builder<RoomAddActivity> {
      }
   }
}
