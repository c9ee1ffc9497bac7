/*
 * Gives FamilyMemberManagementActivity its presenter. injectMembers takes one presenter from the
 * provider and writes it into the activity's public field through the static
 * injectMFamilyMemberManagementPresenter, which can also be called directly with any presenter.
 * create only wraps a provider in a new injector. The activity's onCreate uses the field right
 * after ActivityHelper.inject, so the field has to be set by then.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyMemberManagementPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyMemberManagementActivity_MembersInjector implements MembersInjector<FamilyMemberManagementActivity> {
  public final Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider;

  public FamilyMemberManagementActivity_MembersInjector(Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {  
    this.mFamilyMemberManagementPresenterProvider = mFamilyMemberManagementPresenterProvider;
  }

  public static MembersInjector<FamilyMemberManagementActivity> create(Provider<FamilyMemberManagementPresenter> mFamilyMemberManagementPresenterProvider) {  
      return new FamilyMemberManagementActivity_MembersInjector(mFamilyMemberManagementPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyMemberManagementActivity instance) {  
    // The provider is asked again on each call, so whether two activities share a presenter
    // depends on that provider.
    injectMFamilyMemberManagementPresenter(instance, mFamilyMemberManagementPresenterProvider.get());
  }

  public static void injectMFamilyMemberManagementPresenter(FamilyMemberManagementActivity instance, FamilyMemberManagementPresenter mFamilyMemberManagementPresenter) {
    instance.mFamilyMemberManagementPresenter = mFamilyMemberManagementPresenter;
  }
}
