/*
 * Fills DestroyAccountActivity's presenter, family data manager and account service fields from
 * three Providers supplied at construction. injectMembers asks each Provider once per call and
 * assigns the results through the static inject methods. Those static methods can also be called
 * one at a time. They write the activity's fields directly, which is why those fields are public.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.DestoryAccountPresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestroyAccountActivity_MembersInjector implements MembersInjector<DestroyAccountActivity> {
  public final Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider;

  public final Provider<BLFamilyDataManager> mFamilyDataManagerProvider;

  public final Provider<BLAccountService> mIAccountServiceProvider;

  /**
   * The Providers are stored as given and only read when injectMembers runs, not here.
   */
  public DestroyAccountActivity_MembersInjector(
      Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider,
      Provider<BLFamilyDataManager> mFamilyDataManagerProvider,
      Provider<BLAccountService> mIAccountServiceProvider) {
    this.mDestoryAccountPresenterProvider = mDestoryAccountPresenterProvider;
    this.mFamilyDataManagerProvider = mFamilyDataManagerProvider;
    this.mIAccountServiceProvider = mIAccountServiceProvider;
  }

  /**
   * Static factory with the same effect as the constructor, keeping the argument order presenter,
   * family data manager, account service.
   */
  public static MembersInjector<DestroyAccountActivity> create(
      Provider<DestoryAccountPresenter> mDestoryAccountPresenterProvider,
      Provider<BLFamilyDataManager> mFamilyDataManagerProvider,
      Provider<BLAccountService> mIAccountServiceProvider) {
    return new DestroyAccountActivity_MembersInjector(mDestoryAccountPresenterProvider, mFamilyDataManagerProvider, mIAccountServiceProvider);
  }

  @Override
  public void injectMembers(DestroyAccountActivity instance) {
    // Each get() happens at injection time. Whether the activity receives a shared or a new
    // instance is decided by the Provider, not by this class.
    injectMDestoryAccountPresenter(instance, mDestoryAccountPresenterProvider.get());
    injectMFamilyDataManager(instance, mFamilyDataManagerProvider.get());
    injectMIAccountService(instance, mIAccountServiceProvider.get());
  }

  public static void injectMDestoryAccountPresenter(DestroyAccountActivity instance,
      DestoryAccountPresenter mDestoryAccountPresenter) {
    instance.mDestoryAccountPresenter = mDestoryAccountPresenter;
  }

  public static void injectMFamilyDataManager(DestroyAccountActivity instance,
      BLFamilyDataManager mFamilyDataManager) {
    instance.mFamilyDataManager = mFamilyDataManager;
  }

  public static void injectMIAccountService(DestroyAccountActivity instance,
      BLAccountService mIAccountService) {
    instance.mIAccountService = mIAccountService;
  }
}
