/*
 * Hands out one shared factory whose get() builds a new EndpointServiceAPI on every call, so no
 * API object is reused.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import dagger.internal.Factory;

/**
 * Stateless singleton factory; every get() builds a new EndpointServiceAPI.
 */
public final class EndpointServiceAPI_Factory implements Factory<EndpointServiceAPI> {
  public static final EndpointServiceAPI_Factory INSTANCE = new EndpointServiceAPI_Factory();

  public static EndpointServiceAPI_Factory create() {
    return INSTANCE;
  }

  @Override
  public EndpointServiceAPI get() {
    return new EndpointServiceAPI();
  }
}
