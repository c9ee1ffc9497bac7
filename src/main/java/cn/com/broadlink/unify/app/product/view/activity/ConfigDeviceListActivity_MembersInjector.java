package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ConfigDeviceListPresenter;

import f.b_2;

import h.a.a_2;

/**
 * Writes the presenter straight into the activity's field. That field must stay non-private and
 * keep its name for this assignment to compile.
 */
public final class ConfigDeviceListActivity_MembersInjector
        implements b_2<ConfigDeviceListActivity> {
  public final a_2<ConfigDeviceListPresenter> mPresenterProvider;

  public ConfigDeviceListActivity_MembersInjector(
      a_2<ConfigDeviceListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static b_2<ConfigDeviceListActivity> create(
      a_2<ConfigDeviceListPresenter> mPresenterProvider) {
    return new ConfigDeviceListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ConfigDeviceListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ConfigDeviceListActivity instance, ConfigDeviceListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
