package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the scene data manager and the property presenter on a SceneEditNameActivity from two
 * Dagger providers. injectMembers reads each provider and writes the value through a static
 * setter, the data manager first. The static setters can also be used alone to set a single field.
 */
public final class SceneEditNameActivity_MembersInjector implements MembersInjector<SceneEditNameActivity> {
  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public SceneEditNameActivity_MembersInjector(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    // Kept as given. No provider is queried until injectMembers runs.
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<SceneEditNameActivity> create(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new SceneEditNameActivity_MembersInjector(mSceneDataManagerProvider, mPropertyPresenterProvider);
  }

  public static void injectMPropertyPresenter(SceneEditNameActivity instance,
      ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }

  public static void injectMSceneDataManager(SceneEditNameActivity instance,
      BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }

  @Override
  public void injectMembers(SceneEditNameActivity instance) {
    // Calls get() again on every injectMembers call, so reusing the object depends on how the
    // binding is scoped.
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }
}
