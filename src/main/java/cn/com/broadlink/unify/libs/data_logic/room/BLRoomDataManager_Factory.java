/*
 * Lets Dagger build BLRoomDataManager. Nothing is cached here, so each injection opens its own DAO
 * lookup.
 */
package cn.com.broadlink.unify.libs.data_logic.room;

import dagger.internal.Factory;

/**
 * Stateless singleton factory. Every get() builds a new BLRoomDataManager.
 */
public final class BLRoomDataManager_Factory implements Factory<BLRoomDataManager> {
  public static final BLRoomDataManager_Factory INSTANCE = new BLRoomDataManager_Factory();

  public static Factory<BLRoomDataManager> create() {
    return INSTANCE;
  }

  @Override
  public BLRoomDataManager get() {
    // The constructor throws IllegalStateException when the room table can't be opened.
    return new BLRoomDataManager();
  }
}
