/*
 * Dagger members injector that fills SceneHistoryActivity's presenter field. injectMembers calls
 * the provider's get() once per injection, so whether each activity gets a new presenter depends
 * on how that provider is scoped.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneHistoryActivity_MembersInjector implements MembersInjector<SceneHistoryActivity> {
  public final Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider;

  public SceneHistoryActivity_MembersInjector(
      Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    this.mSceneHistoryPresenterProvider = mSceneHistoryPresenterProvider;
  }

  public static MembersInjector<SceneHistoryActivity> create(
      Provider<SceneHistoryPresenter> mSceneHistoryPresenterProvider) {
    return new SceneHistoryActivity_MembersInjector(mSceneHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(SceneHistoryActivity instance) {
    injectMSceneHistoryPresenter(instance, mSceneHistoryPresenterProvider.get());
  }

  public static void injectMSceneHistoryPresenter(
      SceneHistoryActivity instance, SceneHistoryPresenter mSceneHistoryPresenter) {
    // Writes the public field directly, which is why mSceneHistoryPresenter cannot be private.
    instance.mSceneHistoryPresenter = mSceneHistoryPresenter;
  }
}
