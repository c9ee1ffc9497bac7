/*
 * Supplies AccountInfoPresenter through Dagger's Factory interface. Each get() pulls a
 * BLAccountService from the stored provider and builds a new presenter with it, while create()
 * only wraps the provider.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountInfoPresenter_Factory implements Factory<AccountInfoPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountInfoPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountInfoPresenter get() {
    return new AccountInfoPresenter(iAccountServiceProvider.get());
  }

  public static Factory<AccountInfoPresenter> create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountInfoPresenter_Factory(iAccountServiceProvider);
  }
}
