/*
 * Dagger member injector for UnifyApplication. It keeps providers for the Activity and
 * support-Fragment dispatching injectors. On each injectMembers call it takes one value from each
 * and passes it to the static setters of BaseModuleApplication_MembersInjector, because both
 * fields are declared in the base class. create is a static factory that only calls the
 * constructor.
 */
package cn.com.broadlink.unify;

import android.app.Activity;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class UnifyApplication_MembersInjector implements MembersInjector<UnifyApplication> {
  public final Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider;

  public final Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider;

  public UnifyApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
    this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
    this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
  }

  public static MembersInjector<UnifyApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
    return new UnifyApplication_MembersInjector(mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
  }

  @Override
  public void injectMembers(UnifyApplication instance) {
    // Both providers are read on every call, and the Activity injector is set before the support
    // Fragment one.
    BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
    BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
  }
}
