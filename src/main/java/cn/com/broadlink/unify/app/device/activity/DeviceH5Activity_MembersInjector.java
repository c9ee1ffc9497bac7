/*
 * Dagger members injector for DeviceH5Activity. Each injectMembers call takes one presenter from
 * the provider and writes it into the activity's public field.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's presenter field from the provider; subclasses' injectors call the static
 * setter for the field they inherit.
 */
public final class DeviceH5Activity_MembersInjector implements MembersInjector<DeviceH5Activity> {
  public final Provider<DeviceH5Presenter> mDeviceH5PresenterProvider;

  public DeviceH5Activity_MembersInjector(Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    this.mDeviceH5PresenterProvider = mDeviceH5PresenterProvider;
  }

  public static MembersInjector<DeviceH5Activity> create(Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    return new DeviceH5Activity_MembersInjector(mDeviceH5PresenterProvider);
  }

  @Override
  public void injectMembers(DeviceH5Activity instance) {
    // Whether get returns a new presenter or a shared one depends on how the provider is bound.
    injectMDeviceH5Presenter(instance, mDeviceH5PresenterProvider.get());
  }

  public static void injectMDeviceH5Presenter(DeviceH5Activity instance, DeviceH5Presenter mDeviceH5Presenter) {
    // This must run before DeviceH5Activity attaches the presenter in onCreate.
    instance.mDeviceH5Presenter = mDeviceH5Presenter;
  }
}
