/*
 * Supplies AccountModifyPwdPresenter through Dagger's Factory interface. Each get() takes a
 * BLAccountService from the stored provider and returns a new presenter built with it, while
 * create() only wraps a provider in this factory.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountModifyPwdPresenter_Factory implements Factory<AccountModifyPwdPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountModifyPwdPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountModifyPwdPresenter get() {
    return new AccountModifyPwdPresenter(iAccountServiceProvider.get());
  }

  public static Factory<AccountModifyPwdPresenter> create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountModifyPwdPresenter_Factory(iAccountServiceProvider);
  }
}
