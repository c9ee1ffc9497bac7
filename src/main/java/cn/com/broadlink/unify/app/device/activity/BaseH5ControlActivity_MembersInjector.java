/*
 * Dagger members injector that copies a BLEndpointDataManager from its Provider into the
 * activity's mEndpointDataManager field. The static injectMEndpointDataManager does the plain
 * field assignment that injectMembers delegates to.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseH5ControlActivity_MembersInjector implements MembersInjector<BaseH5ControlActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public BaseH5ControlActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<BaseH5ControlActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new BaseH5ControlActivity_MembersInjector(mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(BaseH5ControlActivity instance) {
    // Provider.get is called once per injected activity. Whether every activity shares one manager
    // depends on the provider's binding scope.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(BaseH5ControlActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
