/*
 * Supplies SelectServerPresenter objects for Dagger injection. It keeps two providers and, on
 * every get call, pulls one dependency from each to build a new presenter. Nothing is cached
 * between calls.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectServerPresenter_Factory implements Factory<SelectServerPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> accountServiceProvider;

  public SelectServerPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public SelectServerPresenter get() {
    // Argument order must match the presenter constructor: family data manager first, account
    // service second. Each provider decides whether its object is shared.
    return new SelectServerPresenter(familyDataManagerProvider.get(), accountServiceProvider.get());
  }

  /**
   * Static shortcut that wraps the two providers in a new factory.
   */
  public static Factory<SelectServerPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    return new SelectServerPresenter_Factory(familyDataManagerProvider, accountServiceProvider);
  }
}
