/*
 * Dagger members injector for AccountLoginFragment. It holds one provider per injectable field,
 * and injectMembers asks each provider for an instance and writes it into the fragment's public
 * field, the endpoint data manager first and then the presenter. The static inject methods set a
 * single field directly, and create only wraps the constructor.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginFragment_MembersInjector implements MembersInjector<AccountLoginFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<AccountLoginPresenter> mAccountLoginPresenterProvider;

  public AccountLoginFragment_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<AccountLoginPresenter> mAccountLoginPresenterProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mAccountLoginPresenterProvider = mAccountLoginPresenterProvider;
  }

  public static MembersInjector<AccountLoginFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<AccountLoginPresenter> mAccountLoginPresenterProvider) {
    return new AccountLoginFragment_MembersInjector(mEndpointDataManagerProvider, mAccountLoginPresenterProvider);
  }

  @Override
  public void injectMembers(AccountLoginFragment instance) {
    // The providers are asked again on every call, so whether an instance is shared depends on how
    // the providers are scoped.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMAccountLoginPresenter(instance, mAccountLoginPresenterProvider.get());
  }

  public static void injectMEndpointDataManager(AccountLoginFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMAccountLoginPresenter(AccountLoginFragment instance,
      AccountLoginPresenter mAccountLoginPresenter) {
    instance.mAccountLoginPresenter = mAccountLoginPresenter;
  }
}
