/*
 * Dagger factory for ShareDeviceAttrPresenter that resolves both providers on each get call and
 * builds a new presenter from them.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDeviceAttrPresenter_Factory
  implements Factory<ShareDeviceAttrPresenter> {
  public final Provider<BLAccountService> blAccountServiceProvider;
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;
  
  /**
   * Takes the endpoint data manager provider first, matching the presenter's constructor order,
   * even though the fields are declared the other way round; create uses the same order.
   */
  public ShareDeviceAttrPresenter_Factory(Provider<BLEndpointDataManager> blEndpointDataManagerProvider, Provider<BLAccountService> blAccountServiceProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
    this.blAccountServiceProvider = blAccountServiceProvider;
  }
  
  @Override
  public ShareDeviceAttrPresenter get() {
    return new ShareDeviceAttrPresenter(this.blEndpointDataManagerProvider.get(), this.blAccountServiceProvider.get());
  }
  
  public static Factory<ShareDeviceAttrPresenter> create(Provider<BLEndpointDataManager> blEndpointDataManagerProvider, Provider<BLAccountService> blAccountServiceProvider) {
    return new ShareDeviceAttrPresenter_Factory(blEndpointDataManagerProvider, blAccountServiceProvider);
  }
}
