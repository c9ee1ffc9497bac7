/*
 * Dagger members injector that sets the presenter field of LoadingActivity, pulling a value from
 * its provider each time injectMembers runs.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  public final Provider<LoadingPresenter> mLoadingPresenterProvider;

  public LoadingActivity_MembersInjector(
      Provider<LoadingPresenter> mLoadingPresenterProvider) {
    this.mLoadingPresenterProvider = mLoadingPresenterProvider;
  }

  public static MembersInjector<LoadingActivity> create(
      Provider<LoadingPresenter> mLoadingPresenterProvider) {
    return new LoadingActivity_MembersInjector(mLoadingPresenterProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectMLoadingPresenter(instance, mLoadingPresenterProvider.get());
  }

  /**
   * Writes the field directly, so LoadingActivity must keep mLoadingPresenter non-private, and it
   * must run before onCreate reaches attachView.
   */
  public static void injectMLoadingPresenter(LoadingActivity instance,
      LoadingPresenter mLoadingPresenter) {
    instance.mLoadingPresenter = mLoadingPresenter;
  }
}
