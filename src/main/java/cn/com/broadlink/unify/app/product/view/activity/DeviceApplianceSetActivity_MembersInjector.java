/*
 * A Dagger members injector for DeviceApplianceSetActivity that fills two presenters from their
 * providers. The list presenter field is set through
 * DeviceApplianceSelectActivity_MembersInjector's static setter, since that method takes a
 * DeviceApplianceSetActivity as its instance. The modify presenter is set by this class's own
 * static method.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceInfoModifyPresenter;
import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceApplianceSetActivity_MembersInjector
        implements MembersInjector<DeviceApplianceSetActivity> {
  /**
   * Supplies the presenter for the mProductApplianceListPresenter field that
   * DeviceApplianceSelectActivity declares.
   */
  public final Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider;

  /**
   * Supplies the presenter for mDeviceInfoModifyPresenter, the field set in
   * injectMDeviceInfoModifyPresenter.
   */
  public final Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider;

  public DeviceApplianceSetActivity_MembersInjector(
      Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider,
      Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider) {
    this.mProductApplianceListPresenterProvider = mProductApplianceListPresenterProvider;
    this.mDeviceInfoModifyPresenterProvider = mDeviceInfoModifyPresenterProvider;
  }

  public static MembersInjector<DeviceApplianceSetActivity> create(
      Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider,
      Provider<DeviceInfoModifyPresenter> mDeviceInfoModifyPresenterProvider) {
    return new DeviceApplianceSetActivity_MembersInjector(
        mProductApplianceListPresenterProvider, mDeviceInfoModifyPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceApplianceSetActivity instance) {
    // Sets the DeviceApplianceSelectActivity field first, using that injector's static method,
    // then sets this class's own field.
    DeviceApplianceSelectActivity_MembersInjector.injectMProductApplianceListPresenter(
        instance, mProductApplianceListPresenterProvider.get());
    injectMDeviceInfoModifyPresenter(instance, mDeviceInfoModifyPresenterProvider.get());
  }

  public static void injectMDeviceInfoModifyPresenter(
      DeviceApplianceSetActivity instance,
      DeviceInfoModifyPresenter mDeviceInfoModifyPresenter) {
    // Writes the field directly, so injectMembers must run before the activity uses
    // mDeviceInfoModifyPresenter.
    instance.mDeviceInfoModifyPresenter = mDeviceInfoModifyPresenter;
  }
}
