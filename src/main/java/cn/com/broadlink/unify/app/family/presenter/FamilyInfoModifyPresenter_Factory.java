/*
 * Builds FamilyInfoModifyPresenter objects for Dagger by taking a family data manager and a
 * weather manager from two providers that are fixed at construction.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyInfoModifyPresenter_Factory implements Factory<FamilyInfoModifyPresenter> {
   /**
    * Stored as providers, so each manager is resolved only when get is called, not when the
    * factory is created.
    */
   public final Provider<BLFamilyDataManager> familyDataManagerProvider;
   public final Provider<BLWeatherManager> weatherManagerProvider;

   public FamilyInfoModifyPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
      this.familyDataManagerProvider = familyDataManagerProvider;
      this.weatherManagerProvider = weatherManagerProvider;
   }

   /**
    * Each call returns a new factory that wraps the two given providers.
    */
   public static Factory<FamilyInfoModifyPresenter> create(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
      FamilyInfoModifyPresenter_Factory factory = new FamilyInfoModifyPresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
      return factory;
   }

   /**
    * Every call queries both providers and builds a new presenter, so one presenter's mutable
    * state is never shared with another's.
    */
   public FamilyInfoModifyPresenter get() {
      FamilyInfoModifyPresenter presenter = new FamilyInfoModifyPresenter(this.familyDataManagerProvider.get(), this.weatherManagerProvider.get());
      return presenter;
   }
}
