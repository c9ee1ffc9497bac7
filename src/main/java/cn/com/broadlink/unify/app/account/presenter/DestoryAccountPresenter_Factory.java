/*
 * Supplies DestoryAccountPresenter objects for Dagger injection. It holds two providers and asks
 * each one for a dependency on every get call. No presenter is cached, so each call builds a new
 * presenter.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DestoryAccountPresenter_Factory implements Factory<DestoryAccountPresenter> {
  public final Provider<BLFamilyDataManager> dataManagerProvider;

  public final Provider<BLAccountService> accountServiceProvider;

  public DestoryAccountPresenter_Factory(
      Provider<BLFamilyDataManager> dataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public DestoryAccountPresenter get() {
    // The family data manager is fetched before the account service, matching the presenter
    // constructor's parameter order. Whether either dependency is shared or new depends on how its
    // provider is bound.
    return new DestoryAccountPresenter(dataManagerProvider.get(), accountServiceProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same two providers.
   */
  public static Factory<DestoryAccountPresenter> create(
      Provider<BLFamilyDataManager> dataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    return new DestoryAccountPresenter_Factory(dataManagerProvider, accountServiceProvider);
  }
}
