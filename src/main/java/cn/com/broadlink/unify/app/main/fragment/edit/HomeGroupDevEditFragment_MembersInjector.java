/*
 * Dagger MembersInjector that fills the three injectable fields of HomeGroupDevEditFragment from
 * Providers supplied at construction. injectMembers asks each Provider for a value and assigns it
 * directly to the fragment's public fields, so making those fields private would break this class.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeGroupDevEditFragment_MembersInjector implements MembersInjector<HomeGroupDevEditFragment> {
  public final Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mBLRoomDataManagerProvider;

  /**
   * Keeps the Providers rather than values; nothing is fetched until injectMembers runs.
   */
  public HomeGroupDevEditFragment_MembersInjector(
      Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mBLRoomDataManagerProvider = mBLRoomDataManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<HomeGroupDevEditFragment> create(
      Provider<HomeEndpointListEditPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mBLRoomDataManagerProvider) {
    return new HomeGroupDevEditFragment_MembersInjector(
        mHomeEndpointListEditPresenterProvider,
        mBLEndpointDataManagerProvider,
        mBLRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(HomeGroupDevEditFragment instance) {
    // Each injectMembers call invokes get() once per Provider, so whether the fragment receives a
    // shared or a new instance depends on each binding's scope.
    injectMHomeEndpointListEditPresenter(
        instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMBLRoomDataManager(instance, mBLRoomDataManagerProvider.get());
  }

  /**
   * Static per-field setters, so a single field can be assigned without a full injectMembers pass.
   */
  public static void injectMHomeEndpointListEditPresenter(
      HomeGroupDevEditFragment instance, HomeEndpointListEditPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(
      HomeGroupDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMBLRoomDataManager(
      HomeGroupDevEditFragment instance, BLRoomDataManager mBLRoomDataManager) {
    instance.mBLRoomDataManager = mBLRoomDataManager;
  }
}
