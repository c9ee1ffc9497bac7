/*
 * Dagger members injector that fills SelectCategoryActivity's mPresenter field from a provider.
 * The constructor and create just keep the provider. Each injectMembers call asks it for a
 * presenter and hands that to the static injectMPresenter, which assigns the field directly, so
 * the field must stay non-private.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.SelectCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * @see SelectCategoryActivity
 */
public final class SelectCategoryActivity_MembersInjector
    implements MembersInjector<SelectCategoryActivity> {
  public final Provider<SelectCategoryPresenter> mPresenterProvider;

  public SelectCategoryActivity_MembersInjector(Provider<SelectCategoryPresenter> mPresenterProvider) {  
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SelectCategoryActivity> create(Provider<SelectCategoryPresenter> mPresenterProvider) {  
      return new SelectCategoryActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SelectCategoryActivity instance) {  
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SelectCategoryActivity instance, SelectCategoryPresenter mPresenter) {  
    instance.mPresenter = mPresenter;
  }
}
