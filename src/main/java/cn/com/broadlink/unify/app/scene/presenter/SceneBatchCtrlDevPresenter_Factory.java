/*
 * Builds a SceneBatchCtrlDevPresenter for dependency injection each time get is called, taking the
 * scene data manager from the held provider at that moment.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SceneBatchCtrlDevPresenter_Factory implements Factory<SceneBatchCtrlDevPresenter> {
  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public SceneBatchCtrlDevPresenter_Factory(Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public SceneBatchCtrlDevPresenter get() {
    // Each call constructs a new presenter and nothing is cached here, so two get calls give two
    // separate presenters.
    return new SceneBatchCtrlDevPresenter(sceneDataManagerProvider.get());
  }

  public static Factory<SceneBatchCtrlDevPresenter> create(
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new SceneBatchCtrlDevPresenter_Factory(sceneDataManagerProvider);
  }
}
