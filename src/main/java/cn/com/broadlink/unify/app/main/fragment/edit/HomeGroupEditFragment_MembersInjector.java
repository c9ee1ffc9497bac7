/*
 * Dagger MembersInjector that assigns HomeGroupEditFragment's presenter field from a Provider
 * given at construction; the field must stay non-private for this direct assignment.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeGroupEditFragment_MembersInjector implements MembersInjector<HomeGroupEditFragment> {
  public final Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider;

  public HomeGroupEditFragment_MembersInjector(
      Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider) {
    this.mHomeGroupEditPresenterProvider = mHomeGroupEditPresenterProvider;
  }

  public static MembersInjector<HomeGroupEditFragment> create(
      Provider<HomeGroupEditPresenter> mHomeGroupEditPresenterProvider) {
    return new HomeGroupEditFragment_MembersInjector(mHomeGroupEditPresenterProvider);
  }

  @Override
  public void injectMembers(HomeGroupEditFragment instance) {
    // Calls get() on each injection, so whether the presenter is shared across fragments depends
    // on the Provider's scope.
    injectMHomeGroupEditPresenter(instance, mHomeGroupEditPresenterProvider.get());
  }

  /**
   * Static setter for assigning only this field.
   */
  public static void injectMHomeGroupEditPresenter(
      HomeGroupEditFragment instance, HomeGroupEditPresenter mHomeGroupEditPresenter) {
    instance.mHomeGroupEditPresenter = mHomeGroupEditPresenter;
  }
}
