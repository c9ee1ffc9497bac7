/*
 * Dagger MembersInjector for HomepageIrDevFragment: it keeps a Provider for the presenter and, in
 * injectMembers, takes one instance from it and assigns the fragment's public field. onViewCreated
 * attaches to that presenter, so injection must happen first.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomepageIrDevFragment_MembersInjector implements MembersInjector<HomepageIrDevFragment> {
  public final Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider;

  public HomepageIrDevFragment_MembersInjector(
      Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    this.mHomepageIrDevPresenterProvider = mHomepageIrDevPresenterProvider;
  }

  public static MembersInjector<HomepageIrDevFragment> create(
      Provider<HomepageIrDevPresenter> mHomepageIrDevPresenterProvider) {
    return new HomepageIrDevFragment_MembersInjector(mHomepageIrDevPresenterProvider);
  }

  @Override
  public void injectMembers(HomepageIrDevFragment instance) {
    injectMHomepageIrDevPresenter(instance, mHomepageIrDevPresenterProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance.
   */
  public static void injectMHomepageIrDevPresenter(HomepageIrDevFragment instance,
      HomepageIrDevPresenter mHomepageIrDevPresenter) {
    instance.mHomepageIrDevPresenter = mHomepageIrDevPresenter;
  }
}
