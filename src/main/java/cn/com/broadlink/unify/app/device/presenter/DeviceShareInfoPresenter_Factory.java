/*
 * Dagger factory for DeviceShareInfoPresenter that keeps one provider per dependency. It asks each
 * provider for a value on every get call, so each call builds a new presenter.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceShareInfoPresenter_Factory
  implements Factory<DeviceShareInfoPresenter> {
  public final Provider<BLAccountService> blAccountServiceProvider;
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;
  
  public DeviceShareInfoPresenter_Factory(Provider<BLAccountService> blAccountServiceProvider, Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blAccountServiceProvider = blAccountServiceProvider;
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }
  
  @Override
  public DeviceShareInfoPresenter get() {
    // Argument order follows the presenter constructor: account service first, then endpoint data
    // manager. The two have distinct types, so swapping them would not compile.
    return new DeviceShareInfoPresenter(this.blAccountServiceProvider.get(), this.blEndpointDataManagerProvider.get());
  }
  
  public static Factory<DeviceShareInfoPresenter> create(Provider<BLAccountService> blAccountServiceProvider, Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceShareInfoPresenter_Factory(blAccountServiceProvider, blEndpointDataManagerProvider);
  }
}
