/*
 * Dagger members injector for SceneListFragment: it keeps one provider for the presenter and one
 * for the endpoint manager and writes their instances into the fragment's public fields.
 * injectMembers sets the presenter first and then the endpoint manager, calling get on each
 * provider per injection, so each provider's scope decides whether instances are shared.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneListFragment_MembersInjector implements MembersInjector<SceneListFragment> {
  public final Provider<SceneListPresenter> mSceneListPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public SceneListFragment_MembersInjector(
      Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mSceneListPresenterProvider = mSceneListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<SceneListFragment> create(
      Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
      return new SceneListFragment_MembersInjector(mSceneListPresenterProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(SceneListFragment instance) {
    injectMSceneListPresenter(instance, mSceneListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  /**
   * The static setters let each field be assigned directly, without the providers.
   */
  public static void injectMSceneListPresenter(
      SceneListFragment instance, SceneListPresenter mSceneListPresenter) {
    instance.mSceneListPresenter = mSceneListPresenter;
  }

  public static void injectMEndpointDataManager(
      SceneListFragment instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
