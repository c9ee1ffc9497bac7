/*
 * Gives FamilyMemberSetActivity its presenter. injectMembers takes one presenter from the provider
 * and stores it through the static injectMFamilyMemberSetPresenter, which writes the activity's
 * public field and can also be called directly. create just wraps a provider in a new injector.
 * The activity's onCreate calls attachView on that field, so the field must be set before that
 * call.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyMemberSetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyMemberSetActivity_MembersInjector implements MembersInjector<FamilyMemberSetActivity> {
  public final Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider;

  public FamilyMemberSetActivity_MembersInjector(Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider) {  
    this.mFamilyMemberSetPresenterProvider = mFamilyMemberSetPresenterProvider;
  }

  public static MembersInjector<FamilyMemberSetActivity> create(Provider<FamilyMemberSetPresenter> mFamilyMemberSetPresenterProvider) {  
      return new FamilyMemberSetActivity_MembersInjector(mFamilyMemberSetPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyMemberSetActivity instance) {  
    // The provider is asked again on each call, so whether presenters are shared depends on that
    // provider.
    injectMFamilyMemberSetPresenter(instance, mFamilyMemberSetPresenterProvider.get());
  }

  public static void injectMFamilyMemberSetPresenter(FamilyMemberSetActivity instance, FamilyMemberSetPresenter mFamilyMemberSetPresenter) {
    instance.mFamilyMemberSetPresenter = mFamilyMemberSetPresenter;
  }
}
