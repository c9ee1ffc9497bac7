/*
 * Assigns the three injected fields of a HomeSceneFragment, which are the scene list presenter,
 * the endpoint data manager and the home scene presenter. It takes the values from the providers
 * held since construction. injectMembers pulls one value from each provider and hands it to a
 * static setter, and callers may also use those setters directly.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSceneFragment_MembersInjector implements MembersInjector<HomeSceneFragment> {
  /**
   * Each provider is kept for the life of the injector, and a new get call is made on each
   * injectMembers call.
   */
  public final Provider<SceneListPresenter> mSceneListPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<HomeScenePresenter> mHomeScenePresenterProvider;

  public HomeSceneFragment_MembersInjector(Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    this.mSceneListPresenterProvider = mSceneListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mHomeScenePresenterProvider = mHomeScenePresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor; it keeps the provider order scene
   * list, endpoint manager, home scene.
   */
  public static MembersInjector<HomeSceneFragment> create(
      Provider<SceneListPresenter> mSceneListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    return new HomeSceneFragment_MembersInjector(mSceneListPresenterProvider, mEndpointDataManagerProvider, mHomeScenePresenterProvider);
  }

  @Override
  public void injectMembers(HomeSceneFragment instance) {
    injectMSceneListPresenter(instance, mSceneListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMHomeScenePresenter(instance, mHomeScenePresenterProvider.get());
  }

  /**
   * Writes the fragment field directly, which requires that field to be reachable from this
   * package.
   */
  public static void injectMSceneListPresenter(HomeSceneFragment instance,
      SceneListPresenter mSceneListPresenter) {
    instance.mSceneListPresenter = mSceneListPresenter;
  }

  public static void injectMEndpointDataManager(HomeSceneFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMHomeScenePresenter(HomeSceneFragment instance,
      HomeScenePresenter mHomeScenePresenter) {
    instance.mHomeScenePresenter = mHomeScenePresenter;
  }
}
