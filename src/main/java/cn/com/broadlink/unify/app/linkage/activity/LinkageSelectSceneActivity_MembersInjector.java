/*
 * Supplies the scene and endpoint managers to the scene picker. It keeps a Provider for each, and
 * injectMembers gets one instance from each and assigns it directly to the activity's public
 * fields. The static inject methods set one field each and can be used separately. The scene
 * picker reads both fields in initData, so this must run before it.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageSelectSceneActivity_MembersInjector implements MembersInjector<LinkageSelectSceneActivity> {
  /**
   * Asked on every injectMembers call; whether the same manager is returned each time depends on
   * how the provider is scoped.
   */
  public final Provider<BLSceneDataManager> mSceneDataManagerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public LinkageSelectSceneActivity_MembersInjector(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mSceneDataManagerProvider = mSceneDataManagerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<LinkageSelectSceneActivity> create(
      Provider<BLSceneDataManager> mSceneDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new LinkageSelectSceneActivity_MembersInjector(mSceneDataManagerProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageSelectSceneActivity instance) {
    // Each call gets a fresh value from its provider; the two assignments do not depend on each
    // other.
    injectMSceneDataManager(instance, mSceneDataManagerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMSceneDataManager(LinkageSelectSceneActivity instance,
      BLSceneDataManager mSceneDataManager) {
    instance.mSceneDataManager = mSceneDataManager;
  }

  public static void injectMEndpointDataManager(LinkageSelectSceneActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
