/*
 * Declares the subcomponent that injects RoomInfoActivity and binds its builder as the
 * AndroidInjector.Factory used for that activity.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_RoomInfoActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_RoomInfoActivity.RoomInfoActivitySubcomponent.Builder builder);

   public interface RoomInfoActivitySubcomponent extends AndroidInjector<RoomInfoActivity> {
      /**
       * Inherits create(activity) from AndroidInjector.Builder, which seeds the activity and then
       * builds the injector.
       */
      abstract class Builder extends AndroidInjector.Builder<RoomInfoActivity> {
      }
   }
}
