/*
 * Implements Dagger's MembersInjector for AppActivateScanQRCodeActivity, filling two presenter
 * fields from providers. injectMembers first sets the shared scan presenter through
 * CommonQrCodeScanActivity_MembersInjector, then sets mAppActivatePresenter directly. Each
 * injection calls get() on both providers, so whether instances are shared is up to the providers.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity_MembersInjector;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppActivateScanQRCodeActivity_MembersInjector implements MembersInjector<AppActivateScanQRCodeActivity> {
  /**
   * Providers are stored instead of instances, so each injectMembers call obtains fresh values
   * from them.
   */
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public final Provider<AppActivatePresenter> mAppActivatePresenterProvider;

  public AppActivateScanQRCodeActivity_MembersInjector(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
    this.mAppActivatePresenterProvider = mAppActivatePresenterProvider;
  }

  /**
   * A static factory that only calls the constructor with the same two providers.
   */
  public static MembersInjector<AppActivateScanQRCodeActivity> create(
      Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider,
      Provider<AppActivatePresenter> mAppActivatePresenterProvider) {
    return new AppActivateScanQRCodeActivity_MembersInjector(mCommonQrScanPresenterProvider, mAppActivatePresenterProvider);
  }

  @Override
  public void injectMembers(AppActivateScanQRCodeActivity instance) {
    // The scan presenter is set through CommonQrCodeScanActivity_MembersInjector's static helper,
    // and the activation presenter is set next.
    CommonQrCodeScanActivity_MembersInjector.injectMCommonQrScanPresenter(instance, mCommonQrScanPresenterProvider.get());
    injectMAppActivatePresenter(instance, mAppActivatePresenterProvider.get());
  }

  public static void injectMAppActivatePresenter(AppActivateScanQRCodeActivity instance,
      AppActivatePresenter mAppActivatePresenter) {
    // This is a plain field write, so mAppActivatePresenter must not be private and must be
    // visible from this package.
    instance.mAppActivatePresenter = mAppActivatePresenter;
  }
}
