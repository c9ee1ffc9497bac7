/*
 * Gives Dagger BLSceneDataManager objects through the Factory interface by calling the manager's
 * no-argument constructor, with nothing injected into it.
 */
package cn.com.broadlink.unify.libs.data_logic.scene;

import dagger.internal.Factory;

/**
 * Stateless singleton factory; every get() builds a new BLSceneDataManager.
 */
public final class BLSceneDataManager_Factory implements Factory<BLSceneDataManager> {
  public static final BLSceneDataManager_Factory INSTANCE = new BLSceneDataManager_Factory();

  public static BLSceneDataManager_Factory create() {
    return INSTANCE;
  }

  @Override
  public BLSceneDataManager get() {
    return new BLSceneDataManager();
  }
}
