/*
 * Fills the three dependency fields of a FindDeviceChooseRoomActivity from Dagger providers. The
 * constructor or create stores one Provider per field. injectMembers takes an instance from each
 * provider and passes it to the matching static setter, which writes the activity field directly.
 * Each static setter can also be called on its own to set a single field.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindDeviceChooseRoomActivity_MembersInjector implements MembersInjector<FindDeviceChooseRoomActivity> {
  /**
   * Supplies the room data manager; it is read only inside injectMembers, so one injector can
   * serve many activity instances.
   */
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider;

  public FindDeviceChooseRoomActivity_MembersInjector(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mFindDeviceChooseNamePresenterProvider = mFindDeviceChooseNamePresenterProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<FindDeviceChooseRoomActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<FindDeviceChooseNamePresenter> mFindDeviceChooseNamePresenterProvider) {
    return new FindDeviceChooseRoomActivity_MembersInjector(mRoomDataManagerProvider, mBLEndpointDataManagerProvider, mFindDeviceChooseNamePresenterProvider);
  }

  @Override
  public void injectMembers(FindDeviceChooseRoomActivity instance) {
    // get() runs on every provider each time this method is called, so the provider binding
    // decides whether activities share instances. The fields are set in this order: room manager,
    // endpoint manager, presenter.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMFindDeviceChooseNamePresenter(instance, mFindDeviceChooseNamePresenterProvider.get());
  }

  public static void injectMRoomDataManager(FindDeviceChooseRoomActivity instance,
      BLRoomDataManager mRoomDataManager) {
    // Assigns straight to the activity field with no null check, so that field must be reachable
    // from this package.
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMBLEndpointDataManager(FindDeviceChooseRoomActivity instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMFindDeviceChooseNamePresenter(FindDeviceChooseRoomActivity instance,
      FindDeviceChooseNamePresenter mFindDeviceChooseNamePresenter) {
    instance.mFindDeviceChooseNamePresenter = mFindDeviceChooseNamePresenter;
  }
}
