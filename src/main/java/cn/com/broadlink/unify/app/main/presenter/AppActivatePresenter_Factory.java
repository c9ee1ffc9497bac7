/*
 * Dagger factory for AppActivatePresenter: create returns the one shared INSTANCE, and each get
 * call builds a new presenter that needs no dependencies.
 */
package cn.com.broadlink.unify.app.main.presenter;

import dagger.internal.Factory;

public final class AppActivatePresenter_Factory implements Factory<AppActivatePresenter> {
    public static final AppActivatePresenter_Factory INSTANCE = new AppActivatePresenter_Factory();

    public static Factory<AppActivatePresenter> create() {
        return INSTANCE;
    }

    @Override
    public AppActivatePresenter get() {
        return new AppActivatePresenter();
    }
}
