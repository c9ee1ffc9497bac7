/*
 * Declares the Dagger Android subcomponent that injects FamilyJoinInfoActivity and binds its
 * builder as the AndroidInjector.Factory used for it.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyJoinInfoActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyJoinInfoActivity.FamilyJoinInfoActivitySubcomponent.Builder builder);

   public interface FamilyJoinInfoActivitySubcomponent extends AndroidInjector<FamilyJoinInfoActivity> {
      /**
       * Inherits create(activity) from AndroidInjector.Builder, which seeds the instance and then
       * calls build.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyJoinInfoActivity> {
      }
   }
}
