/*
 * Dagger members injector for DeviceFirmwareActivity. It keeps a provider of the presenter, and
 * each injectMembers call takes one instance from the provider and writes it into the activity's
 * public presenter field through the static helper. The activity reads that field in onCreate, so
 * injection must run before that point.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceFirmwareActivity_MembersInjector implements MembersInjector<DeviceFirmwareActivity> {
  public final Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider;

  public DeviceFirmwareActivity_MembersInjector(
      Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider) {
    this.mDeviceFirmwareUpdatePresenterProvider = mDeviceFirmwareUpdatePresenterProvider;
  }

  public static MembersInjector<DeviceFirmwareActivity> create(
      Provider<DeviceFirmwareUpdatePresenter> mDeviceFirmwareUpdatePresenterProvider) {
    return new DeviceFirmwareActivity_MembersInjector(mDeviceFirmwareUpdatePresenterProvider);
  }

  @Override
  public void injectMembers(DeviceFirmwareActivity instance) {
    injectMDeviceFirmwareUpdatePresenter(instance, mDeviceFirmwareUpdatePresenterProvider.get());
  }

  /**
   * Assigns the field directly, which works because the field is public.
   */
  public static void injectMDeviceFirmwareUpdatePresenter(
      DeviceFirmwareActivity instance, DeviceFirmwareUpdatePresenter mDeviceFirmwareUpdatePresenter) {
    instance.mDeviceFirmwareUpdatePresenter = mDeviceFirmwareUpdatePresenter;
  }
}
