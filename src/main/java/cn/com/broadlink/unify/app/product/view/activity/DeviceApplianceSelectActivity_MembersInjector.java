package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;

import f.b_2;

import h.a.a_2;

/**
 * Assigns the appliance-list presenter. injectMProductApplianceListPresenter is public and static
 * so other injectors can set this same field on subclasses, as
 * DeviceApplianceSetActivity_MembersInjector does.
 */
public final class DeviceApplianceSelectActivity_MembersInjector
        implements b_2<DeviceApplianceSelectActivity> {
  public final a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider;

  public DeviceApplianceSelectActivity_MembersInjector(
      a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    this.mProductApplianceListPresenterProvider = mProductApplianceListPresenterProvider;
  }

  public static b_2<DeviceApplianceSelectActivity> create(
      a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    return new DeviceApplianceSelectActivity_MembersInjector(
        mProductApplianceListPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceApplianceSelectActivity instance) {
    injectMProductApplianceListPresenter(instance, mProductApplianceListPresenterProvider.get());
  }

  public static void injectMProductApplianceListPresenter(
      DeviceApplianceSelectActivity instance,
      ProductApplianceListPresenter mProductApplianceListPresenter) {
    instance.mProductApplianceListPresenter = mProductApplianceListPresenter;
  }
}
