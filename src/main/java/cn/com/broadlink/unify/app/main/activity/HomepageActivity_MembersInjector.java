/*
 * Dagger members injector for HomepageActivity, holding one provider for each of its three
 * injected fields: the home page presenter, the push message presenter and the endpoint data
 * manager. injectMembers asks each provider for a value through get() and hands it to the matching
 * static inject method, in that order, so any scoping or sharing of instances is decided by the
 * providers rather than here.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageActivity_MembersInjector implements MembersInjector<HomepageActivity> {
  public final Provider<HomePagePresenter> mHomePagePresenterProvider;

  public final Provider<PushMsgPresenter> mPushMsgPresenterProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public HomepageActivity_MembersInjector(Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<PushMsgPresenter> mPushMsgPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
    this.mPushMsgPresenterProvider = mPushMsgPresenterProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<HomepageActivity> create(
      Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<PushMsgPresenter> mPushMsgPresenterProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new HomepageActivity_MembersInjector(mHomePagePresenterProvider, mPushMsgPresenterProvider, mEndpointDataManagerProvider);
  }

  /**
   * Each call pulls new values from all three providers, so injecting twice can replace the
   * objects already held by the activity.
   */
  @Override
  public void injectMembers(HomepageActivity instance) {
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
    injectMPushMsgPresenter(instance, mPushMsgPresenterProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  /**
   * The static inject methods write the fields directly, which only compiles while
   * HomepageActivity keeps these three fields non-private.
   */
  public static void injectMHomePagePresenter(HomepageActivity instance,
      HomePagePresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }

  public static void injectMPushMsgPresenter(HomepageActivity instance,
      PushMsgPresenter mPushMsgPresenter) {
    instance.mPushMsgPresenter = mPushMsgPresenter;
  }

  public static void injectMEndpointDataManager(HomepageActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
