/*
 * Dagger member injector for CommonQrInputActivity. Each injectMembers call takes a value from the
 * provider and writes it into the activity's public presenter field through the static setter.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the activity's presenter field from the provider; subclasses' injectors call the static
 * setter for the field they inherit.
 */
public final class CommonQrInputActivity_MembersInjector implements MembersInjector<CommonQrInputActivity> {
  /**
   * Holds the provider rather than a presenter, so the value is fetched each time injection runs.
   */
  public final Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider;

  public CommonQrInputActivity_MembersInjector(Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    this.mCommonQrScanPresenterProvider = mCommonQrScanPresenterProvider;
  }

  public static MembersInjector<CommonQrInputActivity> create(Provider<CommonQrScanPresenter> mCommonQrScanPresenterProvider) {
    return new CommonQrInputActivity_MembersInjector(mCommonQrScanPresenterProvider);
  }

  @Override
  public void injectMembers(CommonQrInputActivity instance) {
    injectMCommonQrScanPresenter(instance, mCommonQrScanPresenterProvider.get());
  }

  /**
   * A plain field write, so the field must stay visible to this package.
   */
  public static void injectMCommonQrScanPresenter(CommonQrInputActivity instance, CommonQrScanPresenter mCommonQrScanPresenter) {
    instance.mCommonQrScanPresenter = mCommonQrScanPresenter;
  }
}
