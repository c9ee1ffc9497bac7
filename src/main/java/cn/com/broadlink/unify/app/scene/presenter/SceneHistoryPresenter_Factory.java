/*
 * Dagger factory that builds a SceneHistoryPresenter around the scene data manager from its
 * provider.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneHistoryPresenter_Factory implements Factory<SceneHistoryPresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneHistoryPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneHistoryPresenter get() {
    // Each call builds a new presenter and asks the provider for the data manager again.
    return new SceneHistoryPresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneHistoryPresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneHistoryPresenter_Factory(sceneDataManagerProvider);
  }
}
