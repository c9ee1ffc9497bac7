/*
 * Declares the RoomNameModifyActivity injector subcomponent and an abstract binding that exposes
 * its builder as an AndroidInjector.Factory for activities.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_RoomNameModifyActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_RoomNameModifyActivity.RoomNameModifyActivitySubcomponent.Builder builder);

   public interface RoomNameModifyActivitySubcomponent extends AndroidInjector<RoomNameModifyActivity> {
      /**
       * Adds no members; the inherited create(activity) seeds the instance first and then builds
       * the injector.
       */
      abstract class Builder extends AndroidInjector.Builder<RoomNameModifyActivity> {
      }
   }
}
