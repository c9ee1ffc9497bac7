/*
 * Supplies AccountLoginPresenter through Dagger's Factory interface, holding one provider per
 * constructor argument. Each get() draws a BLFamilyDataManager and a BLAccountService from them,
 * in that order, and builds a new presenter. create() only wraps the two providers. The order
 * matches the presenter's constructor, which takes the family manager first.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountLoginPresenter_Factory implements Factory<AccountLoginPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountLoginPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> iAccountServiceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountLoginPresenter get() {
    return new AccountLoginPresenter(familyDataManagerProvider.get(), iAccountServiceProvider.get());
  }

  public static Factory<AccountLoginPresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountLoginPresenter_Factory(familyDataManagerProvider, iAccountServiceProvider);
  }
}
