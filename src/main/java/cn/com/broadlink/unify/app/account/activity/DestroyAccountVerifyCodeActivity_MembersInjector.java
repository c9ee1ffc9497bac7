/*
 * Dagger members injector that fills the presenter field of DestroyAccountVerifyCodeActivity. It
 * holds one Provider; injectMembers asks it for a presenter and assigns that to the activity's
 * public field through the static helper, which can also be called directly with any instance.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DestroyAccountVerifyCodeActivity_MembersInjector implements
    MembersInjector<DestroyAccountVerifyCodeActivity> {
    public final Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider;

    public DestroyAccountVerifyCodeActivity_MembersInjector(
        Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        this.mAccountSendVerifyCodePresenterProvider = mAccountSendVerifyCodePresenterProvider;
    }

    public static MembersInjector<DestroyAccountVerifyCodeActivity> create(
        Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        return new DestroyAccountVerifyCodeActivity_MembersInjector(
            mAccountSendVerifyCodePresenterProvider);
    }

    @Override
    public void injectMembers(DestroyAccountVerifyCodeActivity instance) {
        // Calls get() on each injection; whether that yields a new presenter depends on how the
        // Provider is bound.
        injectMAccountSendVerifyCodePresenter(instance,
            mAccountSendVerifyCodePresenterProvider.get());
    }

    public static void injectMAccountSendVerifyCodePresenter(
        DestroyAccountVerifyCodeActivity instance,
        AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
        // Plain field assignment, which is why the target field must not be private.
        instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
    }
}
