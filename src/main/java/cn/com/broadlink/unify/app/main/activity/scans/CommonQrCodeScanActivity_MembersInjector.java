/*
 * Dagger member injector for CommonQrCodeScanActivity. On each injectMembers call it asks the
 * provider for a value and stores it in the activity's public presenter field. Whether that value
 * is a new presenter or a shared one depends on the provider's scope.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's presenter field from the provider; subclasses' injectors call the static
 * setter for the field they inherit.
 */
public final class CommonQrCodeScanActivity_MembersInjector implements MembersInjector<CommonQrCodeScanActivity> {
  /**
   * The provider is kept rather than its value, so the presenter is fetched at injection time, not
   * when the injector is built.
   */
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public CommonQrCodeScanActivity_MembersInjector(Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
  }

  public static MembersInjector<CommonQrCodeScanActivity> create(Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    return new CommonQrCodeScanActivity_MembersInjector(mCommonQrScanPresenterProvider);
  }

  @Override
  public void injectMembers(CommonQrCodeScanActivity instance) {
    injectMCommonQrScanPresenter(instance, mCommonQrScanPresenterProvider.get());
  }

  /**
   * A plain field write, so the field must stay visible to this package.
   */
  public static void injectMCommonQrScanPresenter(CommonQrCodeScanActivity instance, CommonQrScanPresenter mCommonQrScanPresenter) {
    instance.mCommonQrScanPresenter = mCommonQrScanPresenter;
  }
}
