/*
 * Puts an AccountModifyPwdPresenter into AccountModifyPwdActivity. injectMembers takes one
 * instance from the Provider and hands it to the static helper. The helper can also be called
 * directly with a presenter already built.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountModifyPwdActivity_MembersInjector
        implements MembersInjector<AccountModifyPwdActivity> {
  /**
   * get() is called once for each injectMembers call. Whether each call yields a new presenter
   * depends on how the presenter is bound.
   */
  public final Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider;

  public AccountModifyPwdActivity_MembersInjector(
      Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider) {
    this.mAccountModifyPwdPresenterProvider = mAccountModifyPwdPresenterProvider;
  }

  public static MembersInjector<AccountModifyPwdActivity> create(
      Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider) {
    return new AccountModifyPwdActivity_MembersInjector(mAccountModifyPwdPresenterProvider);
  }

  @Override
  public void injectMembers(AccountModifyPwdActivity instance) {
    injectMAccountModifyPwdPresenter(instance, mAccountModifyPwdPresenterProvider.get());
  }

  public static void injectMAccountModifyPwdPresenter(AccountModifyPwdActivity instance,
      AccountModifyPwdPresenter mAccountModifyPwdPresenter) {
    // Writes the public field directly, so the field must stay non-private for this assignment to
    // compile.
    instance.mAccountModifyPwdPresenter = mAccountModifyPwdPresenter;
  }
}
