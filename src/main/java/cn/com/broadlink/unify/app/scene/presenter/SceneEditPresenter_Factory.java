/*
 * Dagger factory that builds a SceneEditPresenter around the scene data manager from its provider.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneEditPresenter_Factory implements Factory<SceneEditPresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneEditPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneEditPresenter get() {
    // Each call builds a new presenter and asks the provider for the data manager again.
    return new SceneEditPresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneEditPresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneEditPresenter_Factory(sceneDataManagerProvider);
  }
}
