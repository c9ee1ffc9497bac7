/*
 * Dagger members injector for DeviceGroupAttrActivity. It keeps one presenter provider, and
 * injectMembers takes an instance from it and assigns it directly to the activity's public field.
 * The static inject method can also set that field without going through a provider.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceGroupAttrActivity_MembersInjector implements MembersInjector<DeviceGroupAttrActivity> {
  public final Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider;

  public DeviceGroupAttrActivity_MembersInjector(Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider) {
    this.mDevGroupAttrPresenterProvider = mDevGroupAttrPresenterProvider;
  }

  public static MembersInjector<DeviceGroupAttrActivity> create(Provider<DeviceGroupAttrPresenter> mDevGroupAttrPresenterProvider) {
    return new DeviceGroupAttrActivity_MembersInjector(mDevGroupAttrPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceGroupAttrActivity instance) {
    // The provider is asked on every call, so whether activities share one presenter or each get a
    // new one depends on the provider's scope.
    injectMDevGroupAttrPresenter(instance, mDevGroupAttrPresenterProvider.get());
  }

  public static void injectMDevGroupAttrPresenter(DeviceGroupAttrActivity instance,
      DeviceGroupAttrPresenter mDevGroupAttrPresenter) {
    instance.mDevGroupAttrPresenter = mDevGroupAttrPresenter;
  }
}
