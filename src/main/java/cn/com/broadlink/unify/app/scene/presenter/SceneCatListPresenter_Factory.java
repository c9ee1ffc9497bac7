/*
 * Builds a SceneCatListPresenter for dependency injection each time get is called, taking the
 * scene data manager from the held provider at that moment.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneCatListPresenter_Factory implements Factory<SceneCatListPresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneCatListPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneCatListPresenter get() {
    // Each call constructs a new presenter and nothing is cached here, so two get calls give two
    // separate presenters.
    return new SceneCatListPresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneCatListPresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneCatListPresenter_Factory(sceneDataManagerProvider);
  }
}
