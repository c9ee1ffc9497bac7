package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;

import f.b_2;

import h.a.a_2;

/**
 * DeviceApplianceSetActivity needs two presenters: the appliance-list one declared in
 * DeviceApplianceSelectActivity, and its own mDeviceInfoModifyPresenter.
 */
public final class DeviceApplianceSetActivity_MembersInjector
        implements b_2<DeviceApplianceSetActivity> {
  public final a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider;

  public final a_2<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider;

  public DeviceApplianceSetActivity_MembersInjector(
      a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider,
      a_2<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider) {
    this.mProductApplianceListPresenterProvider = mProductApplianceListPresenterProvider;
    this.mDeviceInfoModifyPresenterProvider = mDeviceInfoModifyPresenterProvider;
  }

  public static b_2<DeviceApplianceSetActivity> create(
      a_2<ProductApplianceListPresenter> mProductApplianceListPresenterProvider,
      a_2<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider) {
    return new DeviceApplianceSetActivity_MembersInjector(
        mProductApplianceListPresenterProvider, mDeviceInfoModifyPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceApplianceSetActivity instance) {
    // The inherited field is set through the parent injector's static method. This compiles only
    // while DeviceApplianceSetActivity stays assignable to DeviceApplianceSelectActivity. The
    // parent field is set first, then the subclass field.
    DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(
        instance, mProductApplianceListPresenterProvider.get());
    injectMDeviceInfoModifyPresenter(instance, mDeviceInfoModifyPresenterProvider.get());
  }

  public static void injectMDeviceInfoModifyPresenter(
      DeviceApplianceSetActivity instance,
      DeviceInfoModifyPresenter mDeviceInfoModifyPresenter) {
    instance.mDeviceInfoModifyPresenter = mDeviceInfoModifyPresenter;
  }
}
