/*
 * Dagger factory that creates a new DeviceSharePresenter on every get call, passing it the
 * endpoint data manager its provider returns at that moment.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceSharePresenter_Factory
  implements Factory<DeviceSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;
  
  public DeviceSharePresenter_Factory(Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }
  
  @Override
  public DeviceSharePresenter get() {
    return new DeviceSharePresenter(this.blEndpointDataManagerProvider.get());
  }
  
  /**
   * Static entry point used in place of the constructor; it only wraps the provider and does not
   * resolve it.
   */
  public static Factory<DeviceSharePresenter> create(Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceSharePresenter_Factory(blEndpointDataManagerProvider);
  }
}
