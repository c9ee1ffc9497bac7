/*
 * Dagger members injector for FamilyCreateSelectAddressActivity. create or the constructor stores
 * a FamilyCreatePresenter provider. injectMembers pulls one presenter from it, and
 * injectMFamilyCreatePresenter writes it straight into the activity's public field. The activity
 * calls attachView on that field in onCreate, so injection has to happen before then.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyCreateSelectAddressActivity_MembersInjector implements MembersInjector<FamilyCreateSelectAddressActivity> {
  public final Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider;

  public FamilyCreateSelectAddressActivity_MembersInjector(
      Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider) {
    this.mFamilyCreatePresenterProvider = mFamilyCreatePresenterProvider;
  }

  public static MembersInjector<FamilyCreateSelectAddressActivity> create(
      Provider<FamilyCreatePresenter> mFamilyCreatePresenterProvider) {
    return new FamilyCreateSelectAddressActivity_MembersInjector(mFamilyCreatePresenterProvider);
  }

  @Override
  public void injectMembers(FamilyCreateSelectAddressActivity instance) {
    injectMFamilyCreatePresenter(instance, mFamilyCreatePresenterProvider.get());
  }

  public static void injectMFamilyCreatePresenter(FamilyCreateSelectAddressActivity instance,
      FamilyCreatePresenter mFamilyCreatePresenter) {
    instance.mFamilyCreatePresenter = mFamilyCreatePresenter;
  }
}
