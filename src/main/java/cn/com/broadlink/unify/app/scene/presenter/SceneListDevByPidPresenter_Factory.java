/*
 * Dagger factory that builds a SceneListDevByPidPresenter around the endpoint data manager from
 * its provider.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneListDevByPidPresenter_Factory implements Factory<SceneListDevByPidPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public SceneListDevByPidPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SceneListDevByPidPresenter get() {
    // Each call builds a new presenter and asks the provider for the data manager again.
    return new SceneListDevByPidPresenter(dataManagerProvider.get());
  }

  public static Factory<SceneListDevByPidPresenter> create(
      Provider<BLEndpointDataManager> dataManagerProvider) {
    return new SceneListDevByPidPresenter_Factory(dataManagerProvider);
  }
}
