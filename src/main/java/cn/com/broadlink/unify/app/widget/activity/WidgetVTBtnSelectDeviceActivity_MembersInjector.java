/*
 * Dagger members injector for the VT button device picker. It has no fields of its own to fill, so
 * injectMembers delegates to the base activity's static inject method with a presenter taken from
 * its provider.
 */
package cn.com.broadlink.unify.app.widget.activity;

import cn.com.broadlink.unify.app.widget.presenter.WidgetCreateSelectDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetVTBtnSelectDeviceActivity_MembersInjector implements MembersInjector<WidgetVTBtnSelectDeviceActivity> {
  public final Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider;

  public WidgetVTBtnSelectDeviceActivity_MembersInjector(
      Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider) {
    this.mWidgetDevicePresenterProvider = mWidgetDevicePresenterProvider;
  }

  public static MembersInjector<WidgetVTBtnSelectDeviceActivity> create(
      Provider<WidgetCreateSelectDevicePresenter> mWidgetDevicePresenterProvider) {
    return new WidgetVTBtnSelectDeviceActivity_MembersInjector(mWidgetDevicePresenterProvider);
  }

  @Override
  public void injectMembers(WidgetVTBtnSelectDeviceActivity instance) {
    // Reusing the base class helper sets the inherited presenter field the same way for both
    // activities.
    WidgetCreateSelectDeviceActivity_MembersInjector.injectMWidgetDevicePresenter(instance, mWidgetDevicePresenterProvider.get());
  }
}
