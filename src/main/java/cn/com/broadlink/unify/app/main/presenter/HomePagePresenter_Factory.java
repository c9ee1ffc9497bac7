/*
 * Builds HomePagePresenter instances for Dagger from five providers, one each for the family,
 * room, endpoint, scene and IFTTT managers. The constructor and create only store the providers,
 * and nothing is fetched until get is called. Each get call asks every provider once and passes
 * the five results, in that fixed order, to a new presenter.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePagePresenter_Factory implements Factory<HomePagePresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public final Provider<BLIFTTTManager> bliftttManagerProvider;

  public HomePagePresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider,
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.sceneDataManagerProvider = sceneDataManagerProvider;
    this.bliftttManagerProvider = bliftttManagerProvider;
  }

  @Override
  public HomePagePresenter get() {
    // A new presenter is built on each call. Whether the managers passed in are shared between
    // calls depends on how each provider is scoped, not on this class.
    return new HomePagePresenter(
        familyDataManagerProvider.get(), roomDataManagerProvider.get(), endpointDataManagerProvider.get(), sceneDataManagerProvider.get(), bliftttManagerProvider.get());
  }

  /**
   * Does the same as the constructor, but hands callers the object through the Factory type.
   */
  public static Factory<HomePagePresenter> create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider,
      Provider<BLIFTTTManager> bliftttManagerProvider) {
    return new HomePagePresenter_Factory(familyDataManagerProvider, roomDataManagerProvider, endpointDataManagerProvider, sceneDataManagerProvider, bliftttManagerProvider);
  }
}
