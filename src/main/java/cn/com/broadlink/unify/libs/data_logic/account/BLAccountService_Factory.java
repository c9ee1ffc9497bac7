/*
 * Hands BLAccountService instances to Dagger through the Factory interface, and create() returns
 * the one shared INSTANCE instead of a new factory.
 */
package cn.com.broadlink.unify.libs.data_logic.account;

import dagger.internal.Factory;

/**
 * Stateless singleton factory. Every get() builds a new BLAccountService.
 */
public final class BLAccountService_Factory implements Factory<BLAccountService> {
  public static final BLAccountService_Factory INSTANCE = new BLAccountService_Factory();

  public static Factory<BLAccountService> create() {
    return INSTANCE;
  }

  @Override
  public BLAccountService get() {
    // BLAccountService has no instance fields, so a new service per call shares no state between
    // callers.
    return new BLAccountService();
  }
}
