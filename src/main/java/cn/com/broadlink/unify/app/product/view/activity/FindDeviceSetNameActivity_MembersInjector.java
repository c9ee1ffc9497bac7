/*
 * Dagger members injector that puts a presenter from its provider into the activity's public
 * mPresenter field.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindDeviceSetNameActivity_MembersInjector implements MembersInjector<FindDeviceSetNameActivity> {
  public final Provider<FindDeviceSetNamePresenter> mPresenterProvider;

  public FindDeviceSetNameActivity_MembersInjector(
      Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<FindDeviceSetNameActivity> create(
      Provider<FindDeviceSetNamePresenter> mPresenterProvider) {
    return new FindDeviceSetNameActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceSetNameActivity instance) {
    // Takes a presenter from the provider on every injection and assigns it.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * A plain field write, so mPresenter must stay non-private for it to compile.
   */
  public static void injectMPresenter(FindDeviceSetNameActivity instance,
      FindDeviceSetNamePresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
