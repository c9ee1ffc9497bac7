/*
 * A Dagger members injector that fills ConfigDeviceListActivity.mPresenter from a provider;
 * injectMembers asks the provider for a presenter and hands it to the static setter.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigDeviceListActivity_MembersInjector
        implements MembersInjector<ConfigDeviceListActivity> {
  public final Provider<ConfigDeviceListPresenter> mPresenterProvider;

  public ConfigDeviceListActivity_MembersInjector(
      Provider<ConfigDeviceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ConfigDeviceListActivity> create(
      Provider<ConfigDeviceListPresenter> mPresenterProvider) {
    return new ConfigDeviceListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigDeviceListActivity instance) {
    // Calls get on the provider for each injection; whether every call returns the same presenter
    // depends on how the provider is bound.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ConfigDeviceListActivity instance, ConfigDeviceListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
