/*
 * Supplies AppResourceDownloadPresenter objects through the Dagger Factory interface, using the
 * presenter's no-argument constructor.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import dagger.internal.Factory;

public final class AppResourceDownloadPresenter_Factory implements Factory<AppResourceDownloadPresenter> {
    /**
     * The factory holds no state, so one shared instance serves every caller.
     */
    public static final AppResourceDownloadPresenter_Factory INSTANCE = new AppResourceDownloadPresenter_Factory();

    @Override
    public AppResourceDownloadPresenter get() {
        // Builds a new presenter on each call; nothing is cached, so two calls give two distinct
        // objects.
        return new AppResourceDownloadPresenter();
    }

    public static Factory<AppResourceDownloadPresenter> create() {
        return INSTANCE;
    }
}
