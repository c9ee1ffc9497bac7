/*
 * Puts a BLAccountService into AccountNicknameEditActivity. injectMembers takes one instance from
 * the Provider and hands it to the static helper. The helper can also be called directly.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountNicknameEditActivity_MembersInjector
        implements MembersInjector<AccountNicknameEditActivity> {
  /**
   * get() is called once for each injectMembers call. The binding decides whether that returns a
   * shared instance.
   */
  public final Provider<BLAccountService> mBLBlAccountServiceProvider;

  public AccountNicknameEditActivity_MembersInjector(
      Provider<BLAccountService> mBLBlAccountServiceProvider) {
    this.mBLBlAccountServiceProvider = mBLBlAccountServiceProvider;
  }

  public static MembersInjector<AccountNicknameEditActivity> create(
      Provider<BLAccountService> mBLBlAccountServiceProvider) {
    return new AccountNicknameEditActivity_MembersInjector(mBLBlAccountServiceProvider);
  }

  @Override
  public void injectMembers(AccountNicknameEditActivity instance) {
    injectMBLBlAccountService(instance, mBLBlAccountServiceProvider.get());
  }

  public static void injectMBLBlAccountService(AccountNicknameEditActivity instance,
      BLAccountService mBLBlAccountService) {
    // Writes the public field directly, so the field must stay non-private.
    instance.mBLBlAccountService = mBLBlAccountService;
  }
}
