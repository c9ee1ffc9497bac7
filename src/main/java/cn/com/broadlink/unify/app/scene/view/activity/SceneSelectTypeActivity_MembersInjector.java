/*
 * Sets SceneSelectTypeActivity's presenter field for Dagger. The instance keeps the Provider
 * passed to create or the constructor. injectMembers takes one presenter from it and stores it
 * through the static injectMSceneSelectTypePresenter, which other code can also call with a
 * presenter already in hand.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSelectTypeActivity_MembersInjector implements MembersInjector<SceneSelectTypeActivity> {
  public final Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider;

  public SceneSelectTypeActivity_MembersInjector(
      Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider) {
    this.mSceneSelectTypePresenterProvider = mSceneSelectTypePresenterProvider;
  }

  public static MembersInjector<SceneSelectTypeActivity> create(
      Provider<SceneSelectTypePresenter> mSceneSelectTypePresenterProvider) {
    return new SceneSelectTypeActivity_MembersInjector(mSceneSelectTypePresenterProvider);
  }

  @Override
  public void injectMembers(SceneSelectTypeActivity instance) {
    // Takes one presenter per call from the Provider and assigns it directly to the activity's
    // public field.
    injectMSceneSelectTypePresenter(instance, mSceneSelectTypePresenterProvider.get());
  }

  public static void injectMSceneSelectTypePresenter(
      SceneSelectTypeActivity instance,
      SceneSelectTypePresenter mSceneSelectTypePresenter) {
    instance.mSceneSelectTypePresenter = mSceneSelectTypePresenter;
  }
}
