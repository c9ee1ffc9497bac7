/*
 * Sets up injection for FamilyQrCodeShareActivity through a Dagger Android subcomponent, whose
 * builder the abstract method returns as an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.FamilyQrCodeShareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentFamilyActivities_FamilyQrCodeShareActivity {
   public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ComponentFamilyActivities_FamilyQrCodeShareActivity.FamilyQrCodeShareActivitySubcomponent.Builder builder);

   public interface FamilyQrCodeShareActivitySubcomponent extends AndroidInjector<FamilyQrCodeShareActivity> {
      /**
       * The builder counts as the AndroidInjector.Factory that is returned, and it seeds the
       * activity before building.
       */
      abstract class Builder extends AndroidInjector.Builder<FamilyQrCodeShareActivity> {
      }
   }
}
