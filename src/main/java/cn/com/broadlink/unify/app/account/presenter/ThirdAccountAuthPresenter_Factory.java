/*
 * Supplies ThirdAccountAuthPresenter objects for Dagger injection. Each get call takes the account
 * service from its one provider and builds a new presenter.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdAccountAuthPresenter_Factory implements Factory<ThirdAccountAuthPresenter> {
  public final Provider<BLAccountService> accountServiceProvider;

  public ThirdAccountAuthPresenter_Factory(Provider<BLAccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public ThirdAccountAuthPresenter get() {
    // No presenter is cached, so init state and the WeChat handle are not carried over to the new
    // instance.
    return new ThirdAccountAuthPresenter(accountServiceProvider.get());
  }

  public static Factory<ThirdAccountAuthPresenter> create(
      Provider<BLAccountService> accountServiceProvider) {
    return new ThirdAccountAuthPresenter_Factory(accountServiceProvider);
  }
}
