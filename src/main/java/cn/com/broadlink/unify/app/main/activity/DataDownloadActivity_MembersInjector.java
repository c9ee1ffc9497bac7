/*
 * Sets DataDownloadActivity's presenter field from a Dagger provider. The constructor or create
 * keeps the provider; injectMembers calls get on it and passes the value to the static setter,
 * which writes the field directly. DataDownloadActivity needs the field set before its onCreate
 * calls attachView.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataDownloadActivity_MembersInjector implements MembersInjector<DataDownloadActivity> {
  public final Provider<DataDownloadPresenter> mDataDownloadPresenterProvider;

  public DataDownloadActivity_MembersInjector(
      Provider<DataDownloadPresenter> mDataDownloadPresenterProvider) {
    this.mDataDownloadPresenterProvider = mDataDownloadPresenterProvider;
  }

  public static MembersInjector<DataDownloadActivity> create(
      Provider<DataDownloadPresenter> mDataDownloadPresenterProvider) {
    return new DataDownloadActivity_MembersInjector(mDataDownloadPresenterProvider);
  }

  @Override
  public void injectMembers(DataDownloadActivity instance) {
    injectMDataDownloadPresenter(instance, mDataDownloadPresenterProvider.get());
  }

  public static void injectMDataDownloadPresenter(DataDownloadActivity instance,
      DataDownloadPresenter mDataDownloadPresenter) {
    instance.mDataDownloadPresenter = mDataDownloadPresenter;
  }
}
