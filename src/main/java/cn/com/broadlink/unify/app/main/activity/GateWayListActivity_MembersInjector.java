/*
 * Supplies GateWayListActivity with its room data manager and Fastcon whitelist presenter. The
 * constructor or create stores the providers. injectMembers pulls one value from each and writes
 * it into the activity's fields through the static setters. The activity needs both fields set
 * before initData builds its adapter and before attachView is called.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GateWayListActivity_MembersInjector implements MembersInjector<GateWayListActivity> {
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider;

  public GateWayListActivity_MembersInjector(Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mFastconWhiteListPresenterProvider = mFastconWhiteListPresenterProvider;
  }

  public static MembersInjector<GateWayListActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    return new GateWayListActivity_MembersInjector(mRoomDataManagerProvider, mFastconWhiteListPresenterProvider);
  }

  @Override
  public void injectMembers(GateWayListActivity instance) {
    // Each setter writes only its own field, so the two assignments do not depend on each other's
    // order.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMFastconWhiteListPresenter(instance, mFastconWhiteListPresenterProvider.get());
  }

  public static void injectMRoomDataManager(GateWayListActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMFastconWhiteListPresenter(GateWayListActivity instance,
      FastconWhiteListPresenter mFastconWhiteListPresenter) {
    instance.mFastconWhiteListPresenter = mFastconWhiteListPresenter;
  }
}
