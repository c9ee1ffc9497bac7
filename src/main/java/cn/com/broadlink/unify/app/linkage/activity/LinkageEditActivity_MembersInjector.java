/*
 * Dagger members injector for LinkageEditActivity. It holds one provider for each of the four
 * fields: presenter, endpoint, room and scene data managers. injectMembers asks each provider for
 * a value and writes it straight into the activity. The static injectX helpers each set one field.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageEditActivity_MembersInjector implements MembersInjector<LinkageEditActivity> {
  public final Provider<LinkageEditPresenter> mPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public LinkageEditActivity_MembersInjector(
      Provider<LinkageEditPresenter> mPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
  }

  public static MembersInjector<LinkageEditActivity> create(
      Provider<LinkageEditPresenter> mPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLSceneDataManager> mSceneDataManagerProvider) {
    return new LinkageEditActivity_MembersInjector(
        mPresenterProvider, mEndpointDataManagerProvider, mRoomDataManagerProvider, mSceneDataManagerProvider);
  }

  /**
   * Calls each provider once per injection, so a new instance per call or a shared one depends on
   * the provider's scope.
   */
  @Override
  public void injectMembers(LinkageEditActivity instance) {
    instance.mPresenter = mPresenterProvider.get();
    instance.mEndpointDataManager = mEndpointDataManagerProvider.get();
    instance.mRoomDataManager = mRoomDataManagerProvider.get();
    instance.mSceneDataManager = mSceneDataManagerProvider.get();
  }

  /**
   * Setters for one field at a time, each matching one of the assignments in injectMembers.
   */
  public static void injectMPresenter(
      LinkageEditActivity instance, LinkageEditPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMEndpointDataManager(
      LinkageEditActivity instance, BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManager(
      LinkageEditActivity instance, BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMSceneDataManager(
      LinkageEditActivity instance, BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }
}
