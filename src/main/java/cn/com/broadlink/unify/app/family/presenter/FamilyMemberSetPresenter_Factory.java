/*
 * Dagger factory that builds a new FamilyMemberSetPresenter on each get call. It passes in the
 * family data manager, which is resolved from its provider at call time rather than when the
 * factory is created.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyMemberSetPresenter_Factory implements Factory<FamilyMemberSetPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FamilyMemberSetPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilyMemberSetPresenter get() {
    return new FamilyMemberSetPresenter(familyDataManagerProvider.get());
  }

  public static Factory<FamilyMemberSetPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilyMemberSetPresenter_Factory(familyDataManagerProvider);
  }
}
