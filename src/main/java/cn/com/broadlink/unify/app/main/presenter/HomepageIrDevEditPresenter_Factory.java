/*
 * Supplies HomepageIrDevEditPresenter instances; the presenter needs no dependencies, so one
 * shared stateless factory serves every caller and each get builds a new one.
 */
package cn.com.broadlink.unify.app.main.presenter;

import dagger.internal.Factory;

public final class HomepageIrDevEditPresenter_Factory implements Factory<HomepageIrDevEditPresenter> {
  public static final HomepageIrDevEditPresenter_Factory INSTANCE = new HomepageIrDevEditPresenter_Factory();

  @Override
  public HomepageIrDevEditPresenter get() {
    return new HomepageIrDevEditPresenter();
  }

  public static Factory<HomepageIrDevEditPresenter> create() {
    return INSTANCE;
  }
}
