/*
 * Dagger MembersInjector for HomepageDevFragment: it keeps one Provider per injected field and, in
 * injectMembers, takes a value from each and assigns it straight to the fragment's public field.
 * The fragment relies on the presenter and both data managers being set before onViewCreated,
 * which attaches the view and builds the adapter from them.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageDevFragment_MembersInjector implements MembersInjector<HomepageDevFragment> {
  public final Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public HomepageDevFragment_MembersInjector(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  /**
   * Factory that does the same as the constructor.
   */
  public static MembersInjector<HomepageDevFragment> create(
      Provider<HomeEndpointListPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new HomepageDevFragment_MembersInjector(mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(HomepageDevFragment instance) {
    // Each Provider is asked once per injection, so how a binding is scoped decides whether
    // fragments share the same presenter or data manager.
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  /**
   * Static, so a single field can be assigned without an injector instance; the other two static
   * setters work the same way.
   */
  public static void injectMHomeEndpointListEditPresenter(HomepageDevFragment instance,
      HomeEndpointListPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(HomepageDevFragment instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMRoomDataManager(HomepageDevFragment instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
