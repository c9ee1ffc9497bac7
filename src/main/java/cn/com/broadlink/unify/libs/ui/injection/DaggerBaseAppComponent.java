/*
 * Dagger component that injects BaseModuleApplication. It has no modules, so the builder holds no
 * state and create is the shortcut the application calls. On inject it builds one new activity and
 * one new fragment DispatchingAndroidInjector from empty maps. It assigns them through the members
 * injector's static methods.
 */
package cn.com.broadlink.unify.libs.ui.injection;

import android.app.Activity;

import android.support.v4.app.Fragment;

import cn.com.broadlink.unify.libs.ui.BaseModuleApplication;
import cn.com.broadlink.unify.libs.ui.BaseModuleApplication_MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import java.util.Collections;

@SuppressWarnings("ALL")
public final class DaggerBaseAppComponent implements BaseAppComponent {
  private DaggerBaseAppComponent(Builder builder) {

  }


  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same result as builder().build().
   */
  public static BaseAppComponent create() {
    return new Builder().build();
  }

  private BaseModuleApplication injectBaseModuleApplication(BaseModuleApplication instance) {
    BaseModuleApplication_MembersInjector.injectMActivityAndroidInjector(instance, getDispatchingAndroidInjectorOfActivity());
    BaseModuleApplication_MembersInjector.injectMFragmentSupportInjector(instance, getDispatchingAndroidInjectorOfFragment());
    return instance;
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // All four maps are empty, so no activity has a registered injector factory, and each call
    // makes a new instance.
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // Built the same way as the activity injector: empty maps, with a new instance on each call.
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap(), Collections.emptyMap());
  }

  @Override
  public void inject(BaseModuleApplication application) {
    injectBaseModuleApplication(application);
  }

  public static final class Builder {
    private Builder() {
    }

    public BaseAppComponent build() {
      return new DaggerBaseAppComponent(this);
    }
  }
}
