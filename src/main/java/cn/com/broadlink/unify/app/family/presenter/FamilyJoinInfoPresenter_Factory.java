/*
 * Dagger factory that builds a new FamilyJoinInfoPresenter on each get call. It pulls the account
 * service and family data manager from their providers at that moment, not when the factory is
 * made. Both create and the constructor take the account service first and the family data manager
 * second, which matches the presenter's constructor order.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FamilyJoinInfoPresenter_Factory implements Factory<FamilyJoinInfoPresenter> {
  public final Provider<BLAccountService> serviceProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FamilyJoinInfoPresenter_Factory(
      Provider<BLAccountService> serviceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilyJoinInfoPresenter get() {
    return new FamilyJoinInfoPresenter(serviceProvider.get(), familyDataManagerProvider.get());
  }

  public static Factory<FamilyJoinInfoPresenter> create(
      Provider<BLAccountService> serviceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilyJoinInfoPresenter_Factory(serviceProvider, familyDataManagerProvider);
  }
}
