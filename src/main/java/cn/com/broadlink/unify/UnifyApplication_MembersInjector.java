package cn.com.broadlink.unify;

import android.app.Activity;

import b.b.g.a.f_2;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.MembersInjector;

import f.c.b_2;

import javax.inject.Provider;

/**
 * Injects the application's activity and fragment injector fields through BaseModuleApplication's
 * own injector.
 */
public final class UnifyApplication_MembersInjector implements MembersInjector<UnifyApplication> {
  public final Provider<b_2<Activity>> mActivityAndroidInjectorProvider;

  public final Provider<b_2<f_2>> mFragmentSupportInjectorProvider;

  public UnifyApplication_MembersInjector(
      Provider<b_2<Activity>> mActivityAndroidInjectorProvider,
      Provider<b_2<f_2>> mFragmentSupportInjectorProvider) {
    this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
    this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
  }

  /**
   * This static factory is equivalent to calling the constructor.
   */
  public static MembersInjector<UnifyApplication> create(
      Provider<b_2<Activity>> mActivityAndroidInjectorProvider,
      Provider<b_2<f_2>> mFragmentSupportInjectorProvider) {
    return new UnifyApplication_MembersInjector(mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
  }

  @Override
  public void injectMembers(UnifyApplication instance) {
    // get() is called on each provider once per injectMembers call.
    BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
    BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
  }
}
