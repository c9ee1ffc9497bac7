/*
 * Dagger members injector for HomeIrDevEditFragment. It takes one instance from each provider and
 * writes it straight into the fragment's public fields, the endpoint data manager and then the IR
 * edit presenter. The static inject methods let each field be set on its own without building an
 * injector.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevEditPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeIrDevEditFragment_MembersInjector implements MembersInjector<HomeIrDevEditFragment> {
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public final Provider<HomepageIrDevEditPresenter> mHomepageIrDevPresenterProvider;

  public HomeIrDevEditFragment_MembersInjector(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<HomepageIrDevEditPresenter> mHomepageIrDevPresenterProvider) {
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mHomepageIrDevPresenterProvider = mHomepageIrDevPresenterProvider;
  }

  public static MembersInjector<HomeIrDevEditFragment> create(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<HomepageIrDevEditPresenter> mHomepageIrDevPresenterProvider) {
    return new HomeIrDevEditFragment_MembersInjector(
        mBLEndpointDataManagerProvider, mHomepageIrDevPresenterProvider);
  }

  /**
   * Calls get() on each provider for every injected fragment. Whether that gives a shared or a new
   * object depends on how each Provider is bound.
   */
  @Override
  public void injectMembers(HomeIrDevEditFragment instance) {
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMHomepageIrDevPresenter(instance, mHomepageIrDevPresenterProvider.get());
  }

  public static void injectMBLEndpointDataManager(
      HomeIrDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMHomepageIrDevPresenter(
      HomeIrDevEditFragment instance, HomepageIrDevEditPresenter mHomepageIrDevPresenter) {
    instance.mHomepageIrDevPresenter = mHomepageIrDevPresenter;
  }
}
