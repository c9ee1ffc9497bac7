/*
 * Declares a Dagger Android subcomponent that injects AddCustomRoomActivity, and an abstract
 * method that hands its builder over as the AndroidInjector.Factory for that activity.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_AddCustomRoomActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_AddCustomRoomActivity.AddCustomRoomActivitySubcomponent.Builder builder);

   public interface AddCustomRoomActivitySubcomponent extends AndroidInjector<AddCustomRoomActivity> {
      /**
       * Adds no members, so the inherited create(activity) seeds the activity and then builds the
       * injector.
       */
      abstract class Builder extends AndroidInjector.Builder<AddCustomRoomActivity> {
      }
   }
}
