/*
 * Sets SceneSelectTimeActivity's presenter field for Dagger. create or the constructor stores a
 * Provider. Each injectMembers call takes one presenter from that Provider and writes it through
 * the static helper, which can also be called directly with a presenter already in hand.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneSelectTimeActivity_MembersInjector implements MembersInjector<SceneSelectTimeActivity> {
  /**
   * get() is called once for every injectMembers call.
   */
  public final Provider<ScenePropertyPresenter> mPropertyPresenterProvider;

  public SceneSelectTimeActivity_MembersInjector(Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    this.mPropertyPresenterProvider = mPropertyPresenterProvider;
  }

  public static MembersInjector<SceneSelectTimeActivity> create(Provider<ScenePropertyPresenter> mPropertyPresenterProvider) {
    return new SceneSelectTimeActivity_MembersInjector(mPropertyPresenterProvider);
  }

  @Override
  public void injectMembers(SceneSelectTimeActivity instance) {
    injectMPropertyPresenter(instance, mPropertyPresenterProvider.get());
  }

  public static void injectMPropertyPresenter(SceneSelectTimeActivity instance, ScenePropertyPresenter mPropertyPresenter) {
    instance.mPropertyPresenter = mPropertyPresenter;
  }
}
