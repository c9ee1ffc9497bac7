/*
 * Supplies LoadingPresenter instances for Dagger from a single account service provider, which is
 * read on each get call. Every call builds a new presenter, so its launch timers and flags start
 * fresh.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadingPresenter_Factory implements Factory<LoadingPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public LoadingPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public LoadingPresenter get() {
    return new LoadingPresenter(iAccountServiceProvider.get());
  }

  public static Factory<LoadingPresenter> create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new LoadingPresenter_Factory(iAccountServiceProvider);
  }
}
