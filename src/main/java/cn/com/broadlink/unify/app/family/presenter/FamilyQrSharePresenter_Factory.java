/*
 * Dagger factory that builds a new FamilyQrSharePresenter on each get call. The family data
 * manager is resolved from its provider at call time, so each presenter receives whatever instance
 * the provider gives then.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyQrSharePresenter_Factory implements Factory<FamilyQrSharePresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FamilyQrSharePresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilyQrSharePresenter get() {
    return new FamilyQrSharePresenter(familyDataManagerProvider.get());
  }

  public static Factory<FamilyQrSharePresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilyQrSharePresenter_Factory(familyDataManagerProvider);
  }
}
