/*
 * Builds a SceneDeletePresenter for dependency injection each time get is called, taking the scene
 * data manager from the held provider at that moment.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneDeletePresenter_Factory implements Factory<SceneDeletePresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneDeletePresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneDeletePresenter get() {
    // Each call constructs a new presenter and nothing is cached here, so two get calls give two
    // separate presenters.
    return new SceneDeletePresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneDeletePresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneDeletePresenter_Factory(sceneDataManagerProvider);
  }
}
