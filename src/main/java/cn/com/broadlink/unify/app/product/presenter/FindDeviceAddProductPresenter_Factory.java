/*
 * Dagger factory that takes a BLEndpointDataManager from its provider on each get() and passes it
 * to a new FindDeviceAddProductPresenter. create() wraps the given provider in a new factory on
 * every call.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindDeviceAddProductPresenter_Factory implements Factory<FindDeviceAddProductPresenter> {
  public final Provider<BLEndpointDataManager> managerProvider;

  public FindDeviceAddProductPresenter_Factory(
      Provider<BLEndpointDataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
public FindDeviceAddProductPresenter get() {  
    return new FindDeviceAddProductPresenter(managerProvider.get());
  }

  public static Factory<FindDeviceAddProductPresenter> create(
      Provider<BLEndpointDataManager> managerProvider) {
    return new FindDeviceAddProductPresenter_Factory(managerProvider);
  }
}
