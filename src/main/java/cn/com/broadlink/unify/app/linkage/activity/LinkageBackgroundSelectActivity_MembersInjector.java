/*
 * Dagger members injector for LinkageBackgroundSelectActivity. It fills the activity's presenter
 * field with an instance from its provider; the activity calls injection in onCreate before it
 * uses that field.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.app.linkage.presenter.LinkageBackgroundSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageBackgroundSelectActivity_MembersInjector implements MembersInjector<LinkageBackgroundSelectActivity> {
  public final Provider<LinkageBackgroundSelectPresenter> mPresenterProvider;

  public LinkageBackgroundSelectActivity_MembersInjector(
      Provider<LinkageBackgroundSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<LinkageBackgroundSelectActivity> create(
      Provider<LinkageBackgroundSelectPresenter> mPresenterProvider) {
    return new LinkageBackgroundSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(LinkageBackgroundSelectActivity instance) {
    // Every injection fetches a presenter from the provider, so the scope of that provider decides
    // whether instances are shared.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(LinkageBackgroundSelectActivity instance,
      LinkageBackgroundSelectPresenter mPresenter) {
    // Writes the field directly, so mPresenter on the activity must stay non-private.
    instance.mPresenter = mPresenter;
  }
}
