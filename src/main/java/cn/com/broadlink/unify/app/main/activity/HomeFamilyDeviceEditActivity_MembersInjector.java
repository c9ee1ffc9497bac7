/*
 * Dagger members injector that sets the presenter field of HomeFamilyDeviceEditActivity, taking a
 * fresh value from its provider on every injectMembers call.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.HomePageDeviceEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFamilyDeviceEditActivity_MembersInjector implements MembersInjector<HomeFamilyDeviceEditActivity> {
  public final Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider;

  public HomeFamilyDeviceEditActivity_MembersInjector(
      Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
  }

  public static MembersInjector<HomeFamilyDeviceEditActivity> create(
      Provider<HomePageDeviceEditPresenter> mHomePagePresenterProvider) {
    return new HomeFamilyDeviceEditActivity_MembersInjector(mHomePagePresenterProvider);
  }

  @Override
  public void injectMembers(HomeFamilyDeviceEditActivity instance) {
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
  }

  /**
   * Assigns the field directly, so HomeFamilyDeviceEditActivity must keep mHomePagePresenter
   * non-private for this to compile.
   */
  public static void injectMHomePagePresenter(HomeFamilyDeviceEditActivity instance,
      HomePageDeviceEditPresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }
}
