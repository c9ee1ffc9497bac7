/*
 * Dagger members injector that sets SceneListActivity's scene data manager field. injectMembers
 * calls the provider once per injection and writes the public field directly.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListActivity_MembersInjector implements MembersInjector<SceneListActivity> {
  public final Provider<BLSceneDataManager> mSceneDataMangerProvider;

  public SceneListActivity_MembersInjector(
      Provider<BLSceneDataManager> mSceneDataMangerProvider) {
    this.mSceneDataMangerProvider = mSceneDataMangerProvider;
  }

  public static MembersInjector<SceneListActivity> create(
      Provider<BLSceneDataManager> mSceneDataMangerProvider) {
    return new SceneListActivity_MembersInjector(mSceneDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneListActivity instance) {
    injectMSceneDataManger(instance, mSceneDataMangerProvider.get());
  }

  public static void injectMSceneDataManger(
      SceneListActivity instance, BLSceneDataManager mSceneDataManger) {
    instance.mSceneDataManger = mSceneDataManger;
  }
}
