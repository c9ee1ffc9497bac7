/*
 * Dagger members injector for FamilyAddressModifyActivity. injectMembers takes one
 * FamilyInfoModifyPresenter from the provider given to create or the constructor. It passes that
 * presenter to injectMFamilyInfoModifyPresenter, which assigns the activity's public field. The
 * activity calls attachView on that field in onCreate, so injection must have run first.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyAddressModifyActivity_MembersInjector implements MembersInjector<FamilyAddressModifyActivity> {
  public final Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider;

  public FamilyAddressModifyActivity_MembersInjector(
      Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    this.mFamilyInfoModifyPresenterProvider = mFamilyInfoModifyPresenterProvider;
  }

  public static MembersInjector<FamilyAddressModifyActivity> create(
      Provider<FamilyInfoModifyPresenter> mFamilyInfoModifyPresenterProvider) {
    return new FamilyAddressModifyActivity_MembersInjector(mFamilyInfoModifyPresenterProvider);
  }

  @Override
  public void injectMembers(FamilyAddressModifyActivity instance) {
    injectMFamilyInfoModifyPresenter(instance, mFamilyInfoModifyPresenterProvider.get());
  }

  public static void injectMFamilyInfoModifyPresenter(FamilyAddressModifyActivity instance,
      FamilyInfoModifyPresenter mFamilyInfoModifyPresenter) {
    instance.mFamilyInfoModifyPresenter = mFamilyInfoModifyPresenter;
  }
}
