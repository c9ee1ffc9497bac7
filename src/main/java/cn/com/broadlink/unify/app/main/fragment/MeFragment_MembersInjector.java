/*
 * Assigns a MeFragment's push-message presenter from a provider held since construction.
 * injectMembers makes one provider get and passes the result to a static setter that writes the
 * field.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  public final Provider<PushMsgPresenter> mPushMsgPresenterProvider;

  public MeFragment_MembersInjector(Provider<PushMsgPresenter> mPushMsgPresenterProvider) {
    this.mPushMsgPresenterProvider = mPushMsgPresenterProvider;
  }

  public static MembersInjector<MeFragment> create(
      Provider<PushMsgPresenter> mPushMsgPresenterProvider) {
    return new MeFragment_MembersInjector(mPushMsgPresenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // One provider get per call, so each injected fragment receives whatever the provider returns
    // at that moment.
    injectMPushMsgPresenter(instance, mPushMsgPresenterProvider.get());
  }

  /**
   * Direct field write, so the field must be accessible from this package.
   */
  public static void injectMPushMsgPresenter(MeFragment instance,
      PushMsgPresenter mPushMsgPresenter) {
    instance.mPushMsgPresenter = mPushMsgPresenter;
  }
}
