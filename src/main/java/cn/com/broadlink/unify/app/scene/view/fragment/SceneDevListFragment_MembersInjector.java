/*
 * Dagger members injector for SceneDevListFragment, holding one provider for the endpoint data
 * manager and one for the room data manager. injectMembers takes an instance from each provider
 * and writes them into the fragment's public fields, endpoint manager first and room manager
 * second. The static inject methods set one field each, and create builds the injector from both
 * providers.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneDevListFragment_MembersInjector implements MembersInjector<SceneDevListFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

  public SceneDevListFragment_MembersInjector(Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
  }

  public static MembersInjector<SceneDevListFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    return new SceneDevListFragment_MembersInjector(mEndpointDataManagerProvider, mRoomDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneDevListFragment instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
  }

  public static void injectMEndpointDataManager(SceneDevListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManger(SceneDevListFragment instance,
      BLRoomDataManager mRoomDataManger) {
    instance.mRoomDataManger = mRoomDataManger;
  }
}
