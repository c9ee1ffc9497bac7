/*
 * Fills the two presenter fields of a CommonSetActivity from Dagger providers. The constructor or
 * the static create factory stores one provider per field. injectMembers then calls get on each
 * provider and hands the value to a static setter that assigns the field directly, so both fields
 * must stay reachable from this package and the providers must be supplied before injectMembers
 * runs.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonSetActivity_MembersInjector implements MembersInjector<CommonSetActivity> {
  public final Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider;

  public final Provider<CommonSetPresenter> mCommonSetPresenterProvider;

  public CommonSetActivity_MembersInjector(
      Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider,
      Provider<CommonSetPresenter> mCommonSetPresenterProvider) {
    this.mAccountLogoutPresenterProvider = mAccountLogoutPresenterProvider;
    this.mCommonSetPresenterProvider = mCommonSetPresenterProvider;
  }

  public static MembersInjector<CommonSetActivity> create(
      Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider,
      Provider<CommonSetPresenter> mCommonSetPresenterProvider) {
    return new CommonSetActivity_MembersInjector(mAccountLogoutPresenterProvider, mCommonSetPresenterProvider);
  }

  @Override
  public void injectMembers(CommonSetActivity instance) {
    // Each injectMembers call asks the providers again, so whether the activity gets a shared or a
    // fresh presenter depends on how each provider is scoped.
    injectMAccountLogoutPresenter(instance, mAccountLogoutPresenterProvider.get());
    injectMCommonSetPresenter(instance, mCommonSetPresenterProvider.get());
  }

  public static void injectMAccountLogoutPresenter(CommonSetActivity instance,
      AccountLogoutPresenter mAccountLogoutPresenter) {
    instance.mAccountLogoutPresenter = mAccountLogoutPresenter;
  }

  public static void injectMCommonSetPresenter(CommonSetActivity instance,
      CommonSetPresenter mCommonSetPresenter) {
    instance.mCommonSetPresenter = mCommonSetPresenter;
  }
}
