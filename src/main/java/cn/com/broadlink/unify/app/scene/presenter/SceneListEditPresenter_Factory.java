/*
 * Dagger factory that builds a SceneListEditPresenter around the scene data manager from its
 * provider.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneListEditPresenter_Factory implements Factory<SceneListEditPresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneListEditPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneListEditPresenter get() {
    // Each call builds a new presenter and asks the provider for the data manager again.
    return new SceneListEditPresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneListEditPresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneListEditPresenter_Factory(sceneDataManagerProvider);
  }
}
