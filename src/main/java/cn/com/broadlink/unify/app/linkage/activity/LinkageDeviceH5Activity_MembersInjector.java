/*
 * Dagger members injector for LinkageDeviceH5Activity. It fills the DeviceH5Activity fields
 * through their own injectors, then fills this class's mBLEndpointDataManager. One provider serves
 * both endpoint-manager fields. get() is called once for each field, so whether they hold the same
 * instance depends on that provider.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.device.activity.BaseH5ControlActivity_MembersInjector;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity_MembersInjector;
import cn.com.broadlink.unify.app.device.presenter.DeviceH5Presenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageDeviceH5Activity_MembersInjector implements MembersInjector<LinkageDeviceH5Activity> {
  /**
   * Shared provider for the base class mEndpointDataManager and this class's
   * mBLEndpointDataManager.
   */
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerAndMEndpointDataManagerProvider;

  public final Provider<DeviceH5Presenter> mDeviceH5PresenterProvider;

  public LinkageDeviceH5Activity_MembersInjector(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    this.mBLEndpointDataManagerAndMEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mDeviceH5PresenterProvider = mDeviceH5PresenterProvider;
  }

  public static MembersInjector<LinkageDeviceH5Activity> create(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<DeviceH5Presenter> mDeviceH5PresenterProvider) {
    return new LinkageDeviceH5Activity_MembersInjector(
        mBLEndpointDataManagerProvider, mDeviceH5PresenterProvider);
  }

  /**
   * Base class fields are set first, then this class's own field.
   */
  @Override
  public void injectMembers(LinkageDeviceH5Activity instance) {
    BaseH5ControlActivity_MembersInjector.injectMEndpointDataManager(
        instance, mBLEndpointDataManagerAndMEndpointDataManagerProvider.get());
    DeviceH5Activity_MembersInjector.injectMDeviceH5Presenter(
        instance, mDeviceH5PresenterProvider.get());
    instance.mBLEndpointDataManager = mBLEndpointDataManagerAndMEndpointDataManagerProvider.get();
  }

  /**
   * Sets only this class's endpoint manager, leaving inherited fields untouched.
   */
  public static void injectMBLEndpointDataManager(
      LinkageDeviceH5Activity instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
