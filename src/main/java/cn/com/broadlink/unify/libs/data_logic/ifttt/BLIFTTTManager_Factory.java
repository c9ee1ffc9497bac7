package cn.com.broadlink.unify.libs.data_logic.ifttt;

import dagger.internal.Factory;

/**
 * Stateless singleton factory; every get() builds a new BLIFTTTManager.
 */
public final class BLIFTTTManager_Factory implements Factory<BLIFTTTManager> {
  public static final BLIFTTTManager_Factory INSTANCE = new BLIFTTTManager_Factory();

  public static BLIFTTTManager_Factory create() {
    return INSTANCE;
  }

  @Override
  public BLIFTTTManager get() {
    return new BLIFTTTManager();
  }
}
