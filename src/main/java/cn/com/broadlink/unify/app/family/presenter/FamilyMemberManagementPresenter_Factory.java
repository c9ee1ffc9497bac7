/*
 * Dagger factory that builds a new FamilyMemberManagementPresenter on each get call, resolving
 * both dependencies from their providers at that moment. Here the family data manager comes first
 * and the account service second, the reverse of the join presenter's factory. Keep the argument
 * order in line with the presenter's constructor.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyMemberManagementPresenter_Factory implements Factory<FamilyMemberManagementPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> serviceProvider;

  public FamilyMemberManagementPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FamilyMemberManagementPresenter get() {
    return new FamilyMemberManagementPresenter(familyDataManagerProvider.get(), serviceProvider.get());
  }

  public static Factory<FamilyMemberManagementPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    return new FamilyMemberManagementPresenter_Factory(familyDataManagerProvider, serviceProvider);
  }
}
