/*
 * Dagger factory whose shared INSTANCE, returned by create(), builds a new BLFamilyDataManager on
 * every get() call.
 */
package cn.com.broadlink.unify.libs.data_logic.family;

import dagger.internal.Factory;

public final class BLFamilyDataManager_Factory implements Factory<BLFamilyDataManager> {
  public static final BLFamilyDataManager_Factory INSTANCE = new BLFamilyDataManager_Factory();

  public static Factory<BLFamilyDataManager> create() {
    return INSTANCE;
  }

  @Override
  public BLFamilyDataManager get() {
    return new BLFamilyDataManager();
  }
}
