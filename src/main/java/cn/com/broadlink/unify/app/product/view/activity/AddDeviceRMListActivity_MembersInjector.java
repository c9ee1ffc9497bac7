/*
 * Dagger member injector for AddDeviceRMListActivity. It keeps one Provider per dependency, and
 * injectMembers takes a value from each and writes it into the activity's public fields. The
 * static inject methods each set a single field and can be called on their own.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDeviceRMListActivity_MembersInjector implements MembersInjector<AddDeviceRMListActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public AddDeviceRMListActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  public static MembersInjector<AddDeviceRMListActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new AddDeviceRMListActivity_MembersInjector(mEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(AddDeviceRMListActivity instance) {
    // The endpoint manager is set before the room manager; each get() asks its provider for an
    // instance at injection time.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(AddDeviceRMListActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManager(AddDeviceRMListActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
