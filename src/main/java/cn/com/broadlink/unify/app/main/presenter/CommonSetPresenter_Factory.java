/*
 * Dagger factory for CommonSetPresenter: create returns the shared INSTANCE, and each get builds a
 * new presenter with its own private-data manager.
 */
package cn.com.broadlink.unify.app.main.presenter;

import dagger.internal.Factory;

public final class CommonSetPresenter_Factory implements Factory<CommonSetPresenter> {
    public static final CommonSetPresenter_Factory INSTANCE = new CommonSetPresenter_Factory();

    public static Factory<CommonSetPresenter> create() {
        return INSTANCE;
    }

    @Override
    public CommonSetPresenter get() {
        return new CommonSetPresenter();
    }
}
