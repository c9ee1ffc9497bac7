/*
 * Dagger members injector that fills SubDeviceHintActivity's two data manager fields from their
 * providers. The constructor and create only store the providers. injectMembers asks each provider
 * once per call and passes the results to the static setters, which assign the public fields
 * directly.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see SubDeviceHintActivity
 */
public final class SubDeviceHintActivity_MembersInjector
    implements MembersInjector<SubDeviceHintActivity> {
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public SubDeviceHintActivity_MembersInjector(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider) {  
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  public static MembersInjector<SubDeviceHintActivity> create(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataManagerProvider) {  
      return new SubDeviceHintActivity_MembersInjector(mBLEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(SubDeviceHintActivity instance) {  
    // The endpoint manager is set first, then the room manager; the activity needs both before its
    // initData runs.
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance; the room manager setter below
   * follows the same pattern.
   */
  public static void injectMBLEndpointDataManager(SubDeviceHintActivity instance, BLEndpointDataManager mBLEndpointDataManager) {  
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMRoomDataManager(SubDeviceHintActivity instance, BLRoomDataManager mRoomDataManager) {  
    instance.mRoomDataManager = mRoomDataManager;
  }
}
