/*
 * Dagger members injector that fills SceneInfoActivity's endpoint manager and room manager fields.
 * injectMembers takes one instance from each provider, endpoint manager first, and writes the
 * public fields directly. Both values must be present before onResume, since the adapter built in
 * initView and refreshData's device filter use them.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneInfoActivity_MembersInjector implements MembersInjector<SceneInfoActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

  public SceneInfoActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
  }

  public static MembersInjector<SceneInfoActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    return new SceneInfoActivity_MembersInjector(
        mEndpointDataManagerProvider, mRoomDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneInfoActivity instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    // The room manager is only passed on to the adapter; the endpoint manager also decides which
    // actions refreshData keeps.
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
  }

  public static void injectMEndpointDataManager(
      SceneInfoActivity instance, BLEndpointDataManager mEndpointDataManager) {
    // Direct field writes are why these fields stay public in the activity.
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManger(
      SceneInfoActivity instance, BLRoomDataManager mRoomDataManger) {
    instance.mRoomDataManger = mRoomDataManger;
  }
}
