/*
 * Dagger members injector for HomeShareDevEditFragment. It fills the public presenter field and
 * then the endpoint data manager field from their providers. It does not set mDBIRCodeHelper,
 * which the fragment creates itself in onAttach. The static inject methods assign a single field
 * each, for use without an injector instance.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeShareDevEditFragment_MembersInjector implements MembersInjector<HomeShareDevEditFragment> {
  public final Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public HomeShareDevEditFragment_MembersInjector(
      Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    this.mHomeEndpointListEditPresenterProvider = mHomeEndpointListEditPresenterProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
  }

  public static MembersInjector<HomeShareDevEditFragment> create(
      Provider<HomepageShareDevPresenter> mHomeEndpointListEditPresenterProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    return new HomeShareDevEditFragment_MembersInjector(
        mHomeEndpointListEditPresenterProvider, mBLEndpointDataManagerProvider);
  }

  /**
   * The presenter must be present before onViewCreated attaches the view and before onResume reads
   * the data manager. Both depend on this running during onAttach.
   */
  @Override
  public void injectMembers(HomeShareDevEditFragment instance) {
    injectMHomeEndpointListEditPresenter(instance, mHomeEndpointListEditPresenterProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
  }

  public static void injectMHomeEndpointListEditPresenter(
      HomeShareDevEditFragment instance, HomepageShareDevPresenter mHomeEndpointListEditPresenter) {
    instance.mHomeEndpointListEditPresenter = mHomeEndpointListEditPresenter;
  }

  public static void injectMBLEndpointDataManager(
      HomeShareDevEditFragment instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
