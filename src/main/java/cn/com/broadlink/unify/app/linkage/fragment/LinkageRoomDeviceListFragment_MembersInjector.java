/*
 * A Dagger members injector that fills the fragment's two public data-manager fields from
 * providers. injectMembers calls get on each provider once per call, so each fragment gets
 * whatever instance its provider returns at that moment. The static inject methods let other code
 * set a single field without creating an injector.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageRoomDeviceListFragment_MembersInjector implements MembersInjector<LinkageRoomDeviceListFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

  public LinkageRoomDeviceListFragment_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
  }

  public static MembersInjector<LinkageRoomDeviceListFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    return new LinkageRoomDeviceListFragment_MembersInjector(mEndpointDataManagerProvider, mRoomDataMangerProvider);
  }

  @Override
  public void injectMembers(LinkageRoomDeviceListFragment instance) {
    // The endpoint manager is injected first and the room manager second. Each value comes from a
    // fresh get call on its provider.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
  }

  /**
   * A plain field assignment with no null check, so whatever value is passed becomes the
   * fragment's manager.
   */
  public static void injectMEndpointDataManager(LinkageRoomDeviceListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManger(LinkageRoomDeviceListFragment instance,
      BLRoomDataManager mRoomDataManger) {
    instance.mRoomDataManger = mRoomDataManger;
  }
}
