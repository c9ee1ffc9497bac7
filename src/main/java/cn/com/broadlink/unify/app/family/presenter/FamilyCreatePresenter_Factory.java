/*
 * Builds FamilyCreatePresenter objects for Dagger by pulling a family data manager and a weather
 * manager from two providers that are set at construction.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyCreatePresenter_Factory implements Factory<FamilyCreatePresenter> {
   /**
    * These are kept as providers rather than instances, so each manager is resolved only when get
    * runs.
    */
   public final Provider<BLFamilyDataManager> familyDataManagerProvider;
   public final Provider<BLWeatherManager> weatherManagerProvider;

   public FamilyCreatePresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
      this.familyDataManagerProvider = familyDataManagerProvider;
      this.weatherManagerProvider = weatherManagerProvider;
   }

   /**
    * Each call returns a fresh factory that wraps the given providers.
    */
   public static Factory<FamilyCreatePresenter> create(Provider<BLFamilyDataManager> familyDataManagerProvider, Provider<BLWeatherManager> weatherManagerProvider) {
      FamilyCreatePresenter_Factory factory = new FamilyCreatePresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
      return factory;
   }

   /**
    * Every call asks both providers again and constructs a new presenter, so whether two
    * presenters share a manager depends entirely on what the providers return.
    */
   public FamilyCreatePresenter get() {
      FamilyCreatePresenter presenter = new FamilyCreatePresenter(this.familyDataManagerProvider.get(), this.weatherManagerProvider.get());
      return presenter;
   }
}
