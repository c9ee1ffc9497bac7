/*
 * Supplies a FindDeviceListActivity with its presenter and endpoint data manager. The two
 * providers are stored by the constructor or by create. injectMembers takes one instance from each
 * provider and writes it into the activity's public fields through the static setters, presenter
 * first.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FindDeviceListActivity_MembersInjector implements MembersInjector<FindDeviceListActivity> {
  public final Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public FindDeviceListActivity_MembersInjector(
      Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mFindDeviceListPresenterProvider = mFindDeviceListPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<FindDeviceListActivity> create(
      Provider<FindDeviceListPresenter> mFindDeviceListPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new FindDeviceListActivity_MembersInjector(mFindDeviceListPresenterProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(FindDeviceListActivity instance) {
    // Each call invokes get() on both providers, so the provider binding decides whether
    // activities share instances.
    injectMFindDeviceListPresenter(instance, mFindDeviceListPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMFindDeviceListPresenter(
      FindDeviceListActivity instance, FindDeviceListPresenter mFindDeviceListPresenter) {
    // Assigns directly with no check. The activity calls attachView on this presenter in onCreate,
    // so it must be set before then.
    instance.mFindDeviceListPresenter = mFindDeviceListPresenter;
  }

  public static void injectMEndpointDataManager(FindDeviceListActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    // The activity dereferences this manager in selectPosition when checking a Fastcon item's
    // gateway.
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
