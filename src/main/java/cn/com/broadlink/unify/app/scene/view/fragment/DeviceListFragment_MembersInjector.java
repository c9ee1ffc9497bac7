/*
 * Dagger members injector for DeviceListFragment. It holds a provider for the endpoint data
 * manager, and injectMembers takes an instance from that provider and writes it into the
 * fragment's public field. The static create builds the injector, and injectMEndpointDataManager
 * sets the field on its own.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceListFragment_MembersInjector implements MembersInjector<DeviceListFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public DeviceListFragment_MembersInjector(Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<DeviceListFragment> create(Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new DeviceListFragment_MembersInjector(mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(DeviceListFragment instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(DeviceListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
