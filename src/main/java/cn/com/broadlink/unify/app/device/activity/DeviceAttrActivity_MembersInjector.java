/*
 * Supplies the activity's presenter from a javax.inject Provider. create wraps the provider, and
 * injectMembers asks it for a presenter and passes that to the static helper, which writes the
 * public field directly.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAttrActivity_MembersInjector implements MembersInjector<DeviceAttrActivity> {
  public final Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider;

  public DeviceAttrActivity_MembersInjector(
      Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    this.mDeviceAttrPresenterProvider = mDeviceAttrPresenterProvider;
  }

  public static MembersInjector<DeviceAttrActivity> create(
      Provider<DeviceAttrPresenter> mDeviceAttrPresenterProvider) {
    return new DeviceAttrActivity_MembersInjector(mDeviceAttrPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceAttrActivity instance) {
    // get is called on each injection, so whether instances are shared depends on the provider's
    // scope.
    injectMDeviceAttrPresenter(instance, mDeviceAttrPresenterProvider.get());
  }

  public static void injectMDeviceAttrPresenter(DeviceAttrActivity instance,
      DeviceAttrPresenter mDeviceAttrPresenter) {
    instance.mDeviceAttrPresenter = mDeviceAttrPresenter;
  }
}
