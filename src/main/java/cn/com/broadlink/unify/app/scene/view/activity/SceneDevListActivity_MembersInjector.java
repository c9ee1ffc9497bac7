/*
 * Dagger members injector that sets SceneDevListActivity's two data manager fields from providers.
 * injectMembers takes one value from each provider, room manager first, then endpoint manager. It
 * assigns them through static helpers that write the fields directly, so those fields cannot be
 * private. create is a static factory that matches the constructor.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneDevListActivity_MembersInjector
        implements MembersInjector<SceneDevListActivity> {

    public final Provider<BLRoomDataManager> mRoomDataManagerProvider;
    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

    public SceneDevListActivity_MembersInjector(Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
        this.mRoomDataManagerProvider = mRoomDataManagerProvider;
        this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    }

    public static MembersInjector<SceneDevListActivity> create(Provider<BLRoomDataManager> mRoomDataManagerProvider, Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
        return new SceneDevListActivity_MembersInjector(mRoomDataManagerProvider, mEndpointDataManagerProvider);
    }

    /**
     * Static, so generated component code can set the field without an injector instance.
     */
    public static void injectMRoomDataManager(SceneDevListActivity sceneDevListActivity, BLRoomDataManager mRoomDataManager) {
        sceneDevListActivity.mRoomDataManager = mRoomDataManager;
    }

    public static void injectMEndpointDataManager(SceneDevListActivity sceneDevListActivity, BLEndpointDataManager mEndpointDataManager) {
        sceneDevListActivity.mEndpointDataManager = mEndpointDataManager;
    }

    @Override
    public void injectMembers(SceneDevListActivity instance) {
        // Each call asks the provider again; whether it returns a shared instance depends on the
        // binding's scope.
        injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
        injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    }
}
