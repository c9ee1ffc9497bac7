/*
 * Hands out a new HomepageIrDevPresenter on each get through one shared stateless factory, since
 * the presenter takes no constructor arguments.
 */
package cn.com.broadlink.unify.app.main.presenter;

import dagger.internal.Factory;

public final class HomepageIrDevPresenter_Factory implements Factory<HomepageIrDevPresenter> {
  public static final HomepageIrDevPresenter_Factory INSTANCE = new HomepageIrDevPresenter_Factory();

  @Override
  public HomepageIrDevPresenter get() {
    return new HomepageIrDevPresenter();
  }

  public static Factory<HomepageIrDevPresenter> create() {
    return INSTANCE;
  }
}
