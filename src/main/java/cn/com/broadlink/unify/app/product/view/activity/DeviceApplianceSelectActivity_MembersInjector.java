/*
 * A Dagger members injector that fills
 * DeviceApplianceSelectActivity.mProductApplianceListPresenter from a provider. The static
 * injectMProductApplianceListPresenter is also called by
 * DeviceApplianceSetActivity_MembersInjector to fill the same field on that activity.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.ProductApplianceListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceApplianceSelectActivity_MembersInjector
        implements MembersInjector<DeviceApplianceSelectActivity> {
  public final Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider;

  public DeviceApplianceSelectActivity_MembersInjector(
      Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    this.mProductApplianceListPresenterProvider = mProductApplianceListPresenterProvider;
  }

  public static MembersInjector<DeviceApplianceSelectActivity> create(
      Provider<ProductApplianceListPresenter> mProductApplianceListPresenterProvider) {
    return new DeviceApplianceSelectActivity_MembersInjector(
        mProductApplianceListPresenterProvider);
  }

  @Override
  public void injectMembers(DeviceApplianceSelectActivity instance) {
    // Asks the provider for a presenter each time and passes it to the static setter.
    injectMProductApplianceListPresenter(instance, mProductApplianceListPresenterProvider.get());
  }

  /**
   * Static, so other injectors can set this field without creating an instance of this class.
   */
  public static void injectMProductApplianceListPresenter(
      DeviceApplianceSelectActivity instance,
      ProductApplianceListPresenter mProductApplianceListPresenter) {
    instance.mProductApplianceListPresenter = mProductApplianceListPresenter;
  }
}
