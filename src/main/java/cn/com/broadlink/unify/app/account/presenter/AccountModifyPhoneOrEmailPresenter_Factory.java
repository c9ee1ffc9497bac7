/*
 * Supplies AccountModifyPhoneOrEmailPresenter through Dagger's Factory interface. Each get() takes
 * a BLAccountService from the stored provider and returns a new presenter built with it, so no
 * presenter is reused, while create() only wraps a provider in this factory.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountModifyPhoneOrEmailPresenter_Factory implements Factory<AccountModifyPhoneOrEmailPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountModifyPhoneOrEmailPresenter_Factory(
      Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountModifyPhoneOrEmailPresenter get() {
    return new AccountModifyPhoneOrEmailPresenter(iAccountServiceProvider.get());
  }

  public static Factory<AccountModifyPhoneOrEmailPresenter> create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountModifyPhoneOrEmailPresenter_Factory(iAccountServiceProvider);
  }
}
