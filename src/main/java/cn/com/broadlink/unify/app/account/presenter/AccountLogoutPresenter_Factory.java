/*
 * Supplies AccountLogoutPresenter through Dagger's Factory interface, keeping one provider for
 * each of its three dependencies. Each get() draws an account service, a family data manager and
 * an endpoint data manager, in the order the presenter's constructor expects, and returns a new
 * presenter. create() only wraps the providers. Each provider is queried again on every get(), so
 * whether the returned services are shared between presenters depends on the providers, not on
 * this class.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLogoutPresenter_Factory implements Factory<AccountLogoutPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public AccountLogoutPresenter_Factory(
      Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public AccountLogoutPresenter get() {
    return new AccountLogoutPresenter(
        iAccountServiceProvider.get(), familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static Factory<AccountLogoutPresenter> create(
      Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new AccountLogoutPresenter_Factory(
        iAccountServiceProvider, familyDataManagerProvider, endpointDataManagerProvider);
  }
}
