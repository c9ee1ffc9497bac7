/*
 * Dagger factory that builds a new FamilySetPresenter on each get call. The family data manager is
 * resolved from its provider when get runs, not when the factory is created.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilySetPresenter_Factory implements Factory<FamilySetPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FamilySetPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilySetPresenter get() {
    return new FamilySetPresenter(familyDataManagerProvider.get());
  }

  public static Factory<FamilySetPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilySetPresenter_Factory(familyDataManagerProvider);
  }
}
