/*
 * Builds AccountFastVeriCodePresenter instances through Dagger's Factory interface. Each get()
 * asks the held provider for a BLAccountService and passes it to a new presenter, so every call
 * yields a fresh presenter, while create() only wraps a provider in this factory.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountFastVeriCodePresenter_Factory implements Factory<AccountFastVeriCodePresenter> {
  public final Provider<BLAccountService> accountServiceProvider;

  public AccountFastVeriCodePresenter_Factory(Provider<BLAccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountFastVeriCodePresenter get() {
    return new AccountFastVeriCodePresenter(accountServiceProvider.get());
  }

  public static Factory<AccountFastVeriCodePresenter> create(
      Provider<BLAccountService> accountServiceProvider) {
    return new AccountFastVeriCodePresenter_Factory(accountServiceProvider);
  }
}
