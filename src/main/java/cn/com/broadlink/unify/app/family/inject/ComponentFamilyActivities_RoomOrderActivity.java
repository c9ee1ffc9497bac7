/*
 * Binds a Dagger Android subcomponent that injects RoomOrderActivity, and exposes its builder as
 * an AndroidInjector.Factory through an abstract method.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_RoomOrderActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_RoomOrderActivity.RoomOrderActivitySubcomponent.Builder builder);

   public interface RoomOrderActivitySubcomponent extends AndroidInjector<RoomOrderActivity> {
      /**
       * Extending AndroidInjector.Builder lets this builder stand in as the Factory that the
       * method above returns.
       */
      abstract class Builder extends AndroidInjector.Builder<RoomOrderActivity> {
      }
   }
}
