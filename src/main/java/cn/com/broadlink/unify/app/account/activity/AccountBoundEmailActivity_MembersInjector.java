/*
 * Dagger member injector for AccountBoundEmailActivity. On each injectMembers call it takes a
 * presenter from its provider and writes it into the activity's public field. The static inject
 * method does the same assignment for a presenter the caller already has.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountBoundEmailActivity_MembersInjector implements MembersInjector<AccountBoundEmailActivity> {
  public final Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider;

  public AccountBoundEmailActivity_MembersInjector(
      Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
    this.mAccountSendVerifyCodePresenterProvider = mAccountSendVerifyCodePresenterProvider;
  }

  public static MembersInjector<AccountBoundEmailActivity> create(
      Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
    return new AccountBoundEmailActivity_MembersInjector(mAccountSendVerifyCodePresenterProvider);
  }

  @Override
  public void injectMembers(AccountBoundEmailActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    injectMAccountSendVerifyCodePresenter(instance, mAccountSendVerifyCodePresenterProvider.get());
  }

  public static void injectMAccountSendVerifyCodePresenter(
      AccountBoundEmailActivity instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    // The field is written directly, so it must stay non-private for this assignment to compile.
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
