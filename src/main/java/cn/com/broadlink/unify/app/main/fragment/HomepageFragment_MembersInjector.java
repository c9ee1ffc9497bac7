/*
 * Assigns the home page presenter and the home scene presenter fields of a HomepageFragment.
 * injectMembers pulls one value from each stored provider and passes it to a static setter that
 * writes the field directly.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageFragment_MembersInjector implements MembersInjector<HomepageFragment> {
  public final Provider<HomePagePresenter> mHomePagePresenterProvider;

  public final Provider<HomeScenePresenter> mHomeScenePresenterProvider;

  /**
   * Providers are stored as given and queried only when injectMembers runs.
   */
  public HomepageFragment_MembersInjector(Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    this.mHomePagePresenterProvider = mHomePagePresenterProvider;
    this.mHomeScenePresenterProvider = mHomeScenePresenterProvider;
  }

  public static MembersInjector<HomepageFragment> create(
      Provider<HomePagePresenter> mHomePagePresenterProvider,
      Provider<HomeScenePresenter> mHomeScenePresenterProvider) {
    return new HomepageFragment_MembersInjector(mHomePagePresenterProvider, mHomeScenePresenterProvider);
  }

  @Override
  public void injectMembers(HomepageFragment instance) {
    injectMHomePagePresenter(instance, mHomePagePresenterProvider.get());
    injectMHomeScenePresenter(instance, mHomeScenePresenterProvider.get());
  }

  /**
   * Plain field write, so the fragment field must be accessible from this package.
   */
  public static void injectMHomePagePresenter(HomepageFragment instance,
      HomePagePresenter mHomePagePresenter) {
    instance.mHomePagePresenter = mHomePagePresenter;
  }

  public static void injectMHomeScenePresenter(HomepageFragment instance,
      HomeScenePresenter mHomeScenePresenter) {
    instance.mHomeScenePresenter = mHomeScenePresenter;
  }
}
