/*
 * Dagger members injector for BaseModuleApplication. It holds providers for the activity and
 * fragment dispatching injectors and writes their values into the application's public fields.
 * injectMembers takes one value from each provider per call. The static inject methods let a
 * component assign a value directly without a provider, which is how DaggerBaseAppComponent uses
 * them.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;

import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BaseModuleApplication_MembersInjector implements MembersInjector<BaseModuleApplication> {
    public final Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider;
    public final Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider;

    public BaseModuleApplication_MembersInjector(
            Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
        this.mActivityAndroidInjectorProvider = mActivityAndroidInjectorProvider;
        this.mFragmentSupportInjectorProvider = mFragmentSupportInjectorProvider;
    }

    public static MembersInjector<BaseModuleApplication> create(Provider<DispatchingAndroidInjector<Activity>> mActivityAndroidInjectorProvider, Provider<DispatchingAndroidInjector<Fragment>> mFragmentSupportInjectorProvider) {
        return new BaseModuleApplication_MembersInjector(mActivityAndroidInjectorProvider, mFragmentSupportInjectorProvider);
    }

    @Override
    public void injectMembers(BaseModuleApplication instance) {
        // Each provider's get is called once per injection, so a provider that builds new objects
        // gives each injected instance its own injectors.
        injectMActivityAndroidInjector(instance, mActivityAndroidInjectorProvider.get());
        injectMFragmentSupportInjector(instance, mFragmentSupportInjectorProvider.get());
    }

    /**
     * A plain field assignment, which works only because the target field is public.
     */
    public static void injectMActivityAndroidInjector(BaseModuleApplication instance, DispatchingAndroidInjector<Activity> mActivityAndroidInjector) {
        instance.mActivityAndroidInjector = mActivityAndroidInjector;
    }

    public static void injectMFragmentSupportInjector(BaseModuleApplication instance, DispatchingAndroidInjector<Fragment> mFragmentSupportInjector) {
        instance.mFragmentSupportInjector = mFragmentSupportInjector;
    }
}
