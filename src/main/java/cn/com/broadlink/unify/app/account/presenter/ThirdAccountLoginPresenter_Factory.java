/*
 * Supplies ThirdAccountLoginPresenter objects for Dagger injection. It holds a family data manager
 * provider and an account service provider, and on every get call it pulls from both to build a
 * new presenter. Nothing is cached between calls.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdAccountLoginPresenter_Factory implements Factory<ThirdAccountLoginPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> serviceProvider;

  public ThirdAccountLoginPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ThirdAccountLoginPresenter get() {
    // Arguments follow the presenter constructor's order: family data manager first, then account
    // service. Each provider decides whether its object is shared.
    return new ThirdAccountLoginPresenter(familyDataManagerProvider.get(), serviceProvider.get());
  }

  /**
   * Static shortcut that builds the factory from the same two providers.
   */
  public static Factory<ThirdAccountLoginPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    return new ThirdAccountLoginPresenter_Factory(familyDataManagerProvider, serviceProvider);
  }
}
