/*
 * Dagger members injector for GroupDeviceListSelectActivity. It holds providers for a room data
 * manager, an endpoint data manager and a list-select presenter, and injectMembers takes one
 * instance from each and writes it straight into the activity's matching field. The static inject
 * methods let a single field be set without a provider, for example when supplying a test
 * instance.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.GroupDeviceListSelectPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDeviceListSelectActivity_MembersInjector implements MembersInjector<GroupDeviceListSelectActivity> {
  public final Provider<BLRoomDataManager> mBLRoomMangaerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider;

  public GroupDeviceListSelectActivity_MembersInjector(
      Provider<BLRoomDataManager> mBLRoomMangaerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider) {
    this.mBLRoomMangaerProvider = mBLRoomMangaerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mGroupDevListSelectPresnterProvider = mGroupDevListSelectPresnterProvider;
  }

  /**
   * Equivalent to calling the constructor; the providers are stored exactly as given.
   */
  public static MembersInjector<GroupDeviceListSelectActivity> create(
      Provider<BLRoomDataManager> mBLRoomMangaerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<GroupDeviceListSelectPresenter> mGroupDevListSelectPresnterProvider) {
    return new GroupDeviceListSelectActivity_MembersInjector(
        mBLRoomMangaerProvider,
        mEndpointDataManagerProvider,
        mGroupDevListSelectPresnterProvider);
  }

  @Override
  public void injectMembers(GroupDeviceListSelectActivity instance) {
    // Providers are queried in a fixed order on each call: room manager, then endpoint manager,
    // then presenter; each get follows that provider's own scope for sharing or creating
    // instances.
    injectMBLRoomMangaer(instance, mBLRoomMangaerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMGroupDevListSelectPresnter(instance, mGroupDevListSelectPresnterProvider.get());
  }

  /**
   * Each of these is a plain field assignment, so the target field must be visible from this
   * package; a null argument is simply stored.
   */
  public static void injectMBLRoomMangaer(GroupDeviceListSelectActivity instance,
      BLRoomDataManager mBLRoomMangaer) {
    instance.mBLRoomMangaer = mBLRoomMangaer;
  }

  public static void injectMEndpointDataManager(GroupDeviceListSelectActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMGroupDevListSelectPresnter(GroupDeviceListSelectActivity instance,
      GroupDeviceListSelectPresenter mGroupDevListSelectPresnter) {
    instance.mGroupDevListSelectPresnter = mGroupDevListSelectPresnter;
  }
}
