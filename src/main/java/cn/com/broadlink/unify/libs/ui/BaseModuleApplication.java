/*
 * Base Android application that sets up dependency injection and starts the BroadLink SDK modules.
 * onCreate first initialises language settings, then builds the Dagger component that fills the
 * activity and fragment injectors. It then initialises the endpoint, room, scene, account and IR
 * code APIs, using the subclass's service info and its optional SDK config. finish and
 * restartBLSdk both destroy the endpoint, room and scene APIs first; finish then exits the app and
 * restartBLSdk initialises again.
 */
package cn.com.broadlink.unify.libs.ui;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import android.support.v4.app.Fragment;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.tool.libs.common.ui.BLBaseApplication;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountAPI;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointAPI;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomAPI;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneAPI;
import cn.com.broadlink.unify.libs.ircode.BLIRCodeAPI;
import cn.com.broadlink.unify.libs.multi_language.AppI18NSetting;
import cn.com.broadlink.unify.libs.ui.injection.BaseAppComponent;
import cn.com.broadlink.unify.libs.ui.injection.DaggerBaseAppComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

public abstract class BaseModuleApplication extends BLBaseApplication implements HasActivityInjector, HasSupportFragmentInjector {

    public DispatchingAndroidInjector<Activity> mActivityAndroidInjector;

    public DispatchingAndroidInjector<Fragment> mFragmentSupportInjector;

    public BaseAppComponent mDaggerBaseAppComponent;


    /**
     * Subclasses may override this to supply SDK configuration; the default null goes straight to
     * BLEndpointAPI.init.
     */
    public BLConfigParam sdkConfigParam() {
        return null;
    }

    /**
     * Each subclass must supply this; it is read on every init, so also on each restart.
     */
    public abstract ServiceBaseInfo serviceInfo();

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // Returns the injector set by the component in onCreate, and null before that.
        return mActivityAndroidInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return mFragmentSupportInjector;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs MultiDex right after the base context is attached, so secondary dex files load
        // before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Language settings are initialised before the superclass onCreate runs.
        AppI18NSetting.init(this);
        super.onCreate();
        mDaggerBaseAppComponent = DaggerBaseAppComponent.create();
        // Assigns mActivityAndroidInjector and mFragmentSupportInjector before the SDK modules
        // start.
        mDaggerBaseAppComponent.inject(this);
        init();
    }

    public void finish() {
        destroySdk();
        super.exitApp();
    }

    /**
     * Only endpoint, room and scene are destroyed, but init runs all five initialisers again,
     * account and IR code included.
     */
    public void restartBLSdk() {
        destroySdk();
        init();
    }

    private void destroySdk() {
        BLEndpointAPI.destroy();
        BLRoomAPI.destroy();
        BLSceneAPI.destroy();
    }

    private void init(){
        BLEndpointAPI.init(serviceInfo(), sdkConfigParam());
        BLRoomAPI.init();
        BLSceneAPI.init();
        BLAccountAPI.init();
        BLIRCodeAPI.init();
    }
}
