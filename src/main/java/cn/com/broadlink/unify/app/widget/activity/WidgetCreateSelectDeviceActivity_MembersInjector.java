/*
 * Dagger members injector for the device selection activity. It holds a provider of the presenter,
 * and on injectMembers it takes one instance from that provider and assigns it to the activity's
 * public mWidgetDevicePresenter field.
 */
package cn.com.broadlink.unify.app.widget.activity;

import cn.com.broadlink.unify.app.widget.presenter.WidgetCreateSelectDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetCreateSelectDeviceActivity_MembersInjector implements MembersInjector<WidgetCreateSelectDeviceActivity> {
  public final Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider;

  public WidgetCreateSelectDeviceActivity_MembersInjector(
      Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider) {
    this.mWidgetDevicePresenterProvider = mWidgetDevicePresenterProvider;
  }

  public static MembersInjector<WidgetCreateSelectDeviceActivity> create(
      Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider) {
    return new WidgetCreateSelectDeviceActivity_MembersInjector(mWidgetDevicePresenterProvider);
  }

  @Override
  public void injectMembers(WidgetCreateSelectDeviceActivity instance) {
    injectMWidgetDevicePresenter(instance, mWidgetDevicePresenterProvider.get());
  }

  /**
   * Static, so subclass injectors can reuse it to fill the inherited presenter field, as the VT
   * button injector does.
   */
  public static void injectMWidgetDevicePresenter(WidgetCreateSelectDeviceActivity instance,
      WidgetCreateSelectDevicePresenter mWidgetDevicePresenter) {
    instance.mWidgetDevicePresenter = mWidgetDevicePresenter;
  }
}
