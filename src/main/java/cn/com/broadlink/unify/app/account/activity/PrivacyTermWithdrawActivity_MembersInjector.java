/*
 * Dagger members injector that copies an AccountLogoutPresenter from its Provider into the public
 * mAccountInfoPresenter field of PrivacyTermWithdrawActivity. injectMembers asks the provider for
 * an instance on each call and hands it to the static setter. The setter can also be called
 * directly with any presenter. Whether the provider gives back a shared or a new object depends on
 * how it is bound.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrivacyTermWithdrawActivity_MembersInjector implements MembersInjector<PrivacyTermWithdrawActivity> {
  public final Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider;

  public PrivacyTermWithdrawActivity_MembersInjector(
      Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider) {
    this.mAccountInfoPresenterProvider = mAccountInfoPresenterProvider;
  }

  public static MembersInjector<PrivacyTermWithdrawActivity> create(
      Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider) {
    return new PrivacyTermWithdrawActivity_MembersInjector(mAccountInfoPresenterProvider);
  }

  @Override
  public void injectMembers(PrivacyTermWithdrawActivity instance) {
    injectMAccountInfoPresenter(instance, mAccountInfoPresenterProvider.get());
  }

  public static void injectMAccountInfoPresenter(
      PrivacyTermWithdrawActivity instance, AccountLogoutPresenter mAccountInfoPresenter) {
    instance.mAccountInfoPresenter = mAccountInfoPresenter;
  }
}
