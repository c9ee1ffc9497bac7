/*
 * Supplies the activity's two data managers. It keeps one Provider per manager, and injectMembers
 * takes an instance from each and assigns it straight to the activity's public fields. The static
 * inject methods set a single field each and can be called on their own. The activity fields must
 * stay visible to this class, since they are written directly.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageSelectDeviceActivity_MembersInjector implements MembersInjector<LinkageSelectDeviceActivity> {
  /**
   * Queried on every injectMembers call; the provider's scope decides whether activities share one
   * manager instance.
   */
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public LinkageSelectDeviceActivity_MembersInjector(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<LinkageSelectDeviceActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new LinkageSelectDeviceActivity_MembersInjector(mRoomDataManagerProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageSelectDeviceActivity instance) {
    // The two assignments are independent of each other, so their order does not matter.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMRoomDataManager(LinkageSelectDeviceActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMEndpointDataManager(LinkageSelectDeviceActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
