/*
 * Fills the four injectable fields of a SceneEditActivity from Dagger providers. The constructor,
 * or the static create factory, keeps one Provider per field. Each call to injectMembers asks
 * every provider for a value and passes it to a static setter that writes the field directly. The
 * fields are set in a fixed order: endpoint data manager, edit presenter, delete presenter, then
 * room data manager. Each static inject method can also be called alone to set just one field on
 * an existing activity.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.app.scene.presenter.SceneDeletePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneEditActivity_MembersInjector implements MembersInjector<SceneEditActivity> {
  /**
   * Providers are fixed at construction and never replaced. Whether get() returns a shared or a
   * fresh object depends on how each binding is scoped, not on this class.
   */
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<SceneEditPresenter> mSceneEditPresenterProvider;

  public final Provider<SceneDeletePresenter> mSceneDeletePresenterProvider;

  public final Provider<BLRoomDataManager> mBLRoomDataManagerProvider;

  public SceneEditActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneEditPresenter> mSceneEditPresenterProvider,
      Provider<SceneDeletePresenter> mSceneDeletePresenterProvider,
      Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mSceneEditPresenterProvider = mSceneEditPresenterProvider;
    this.mSceneDeletePresenterProvider = mSceneDeletePresenterProvider;
    this.mBLRoomDataManagerProvider = mBLRoomDataManagerProvider;
  }

  /**
   * Static factory that only forwards to the constructor. No provider is read until injectMembers
   * runs.
   */
  public static MembersInjector<SceneEditActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<SceneEditPresenter> mSceneEditPresenterProvider,
      Provider<SceneDeletePresenter> mSceneDeletePresenterProvider,
      Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    return new SceneEditActivity_MembersInjector(mEndpointDataManagerProvider, mSceneEditPresenterProvider, mSceneDeletePresenterProvider, mBLRoomDataManagerProvider);
  }

  public static void injectMBLRoomDataManager(SceneEditActivity instance,
      BLRoomDataManager mBLRoomDataManager) {
    // Writes straight into the activity's field, so that field must not be private. The activity
    // has to live in this package or make the field public.
    instance.mBLRoomDataManager = mBLRoomDataManager;
  }

  public static void injectMEndpointDataManager(SceneEditActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMSceneDeletePresenter(SceneEditActivity instance,
      SceneDeletePresenter mSceneDeletePresenter) {
    instance.mSceneDeletePresenter = mSceneDeletePresenter;
  }

  public static void injectMSceneEditPresenter(SceneEditActivity instance,
      SceneEditPresenter mSceneEditPresenter) {
    instance.mSceneEditPresenter = mSceneEditPresenter;
  }

  /**
   * Calls get() on each provider every time it runs. Injecting the same activity twice can
   * therefore replace its objects with new ones if a binding is unscoped.
   */
  @Override
  public void injectMembers(SceneEditActivity instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMSceneEditPresenter(instance, mSceneEditPresenterProvider.get());
    injectMSceneDeletePresenter(instance, mSceneDeletePresenterProvider.get());
    injectMBLRoomDataManager(instance, mBLRoomDataManagerProvider.get());
  }
}
