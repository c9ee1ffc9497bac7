/*
 * Supplies BLWeatherManager to Dagger; create() always returns the shared INSTANCE, and since
 * BLWeatherManager has no fields, a new one per get() is cheap.
 */
package cn.com.broadlink.unify.libs.data_logic.weather;

import dagger.internal.Factory;

/**
 * Stateless singleton factory. Every get() builds a new BLWeatherManager.
 */
public final class BLWeatherManager_Factory implements Factory<BLWeatherManager> {
  public static final BLWeatherManager_Factory INSTANCE = new BLWeatherManager_Factory();

  public static Factory<BLWeatherManager> create() {
    return INSTANCE;
  }

  @Override
  public BLWeatherManager get() {
    return new BLWeatherManager();
  }
}
