/*
 * A Dagger MembersInjector that fills the two presenter fields of ProductInfoActivity from the
 * providers it is given. Each injectMembers call takes one fresh value from each provider, first
 * the product presenter and then the Fastcon presenter, and assigns them to the activity's public
 * fields. The static inject methods let a caller set either field directly without going through a
 * provider.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.ProductInfoPresenter;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductInfoActivity_MembersInjector implements MembersInjector<ProductInfoActivity> {
  public final Provider<ProductInfoPresenter> mProductInfoPresenterProvider;

  public final Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider;

  public ProductInfoActivity_MembersInjector(
      Provider<ProductInfoPresenter> mProductInfoPresenterProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    this.mProductInfoPresenterProvider = mProductInfoPresenterProvider;
    this.mFastconWhiteListPresenterProvider = mFastconWhiteListPresenterProvider;
  }

  public static MembersInjector<ProductInfoActivity> create(
      Provider<ProductInfoPresenter> mProductInfoPresenterProvider,
      Provider<FastconWhiteListPresenter> mFastconWhiteListPresenterProvider) {
    return new ProductInfoActivity_MembersInjector(
        mProductInfoPresenterProvider, 
        mFastconWhiteListPresenterProvider);
  }

  @Override
  public void injectMembers(ProductInfoActivity instance) {
    // Runs when the activity calls ActivityHelper.inject, which has to happen before the activity
    // attaches its presenters.
    injectMProductInfoPresenter(instance, mProductInfoPresenterProvider.get());
    injectMFastconWhiteListPresenter(instance, mFastconWhiteListPresenterProvider.get());
  }

  public static void injectMProductInfoPresenter(
      ProductInfoActivity instance, ProductInfoPresenter mProductInfoPresenter) {
    instance.mProductInfoPresenter = mProductInfoPresenter;
  }

  public static void injectMFastconWhiteListPresenter(
      ProductInfoActivity instance, FastconWhiteListPresenter mFastconWhiteListPresenter) {
    instance.mFastconWhiteListPresenter = mFastconWhiteListPresenter;
  }
}
