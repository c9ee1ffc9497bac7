/*
 * Supplies a SubDeviceListActivity with its room data manager and its presenter through Dagger's
 * MembersInjector interface. Both providers are kept from construction. Every injectMembers call
 * fetches a value from each provider and writes it into the matching public field using the static
 * helpers. The activity reads these fields in onCreate, so injection must finish before that code
 * runs.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.app.device.presenter.SubDeviceListPresenter;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubDeviceListActivity_MembersInjector implements MembersInjector<SubDeviceListActivity> {
    public final Provider<BLRoomDataManager> mRoomDataMangerProvider;
    public final Provider<SubDeviceListPresenter> mSubDeviceListPresenterProvider;

    public SubDeviceListActivity_MembersInjector(Provider<BLRoomDataManager> provider, Provider<SubDeviceListPresenter> provider2) {
        this.mRoomDataMangerProvider = provider;
        this.mSubDeviceListPresenterProvider = provider2;
    }

    public static MembersInjector<SubDeviceListActivity> create(Provider<BLRoomDataManager> provider, Provider<SubDeviceListPresenter> provider2) {
        return new SubDeviceListActivity_MembersInjector(provider, provider2);
    }

    public static void injectMRoomDataManger(SubDeviceListActivity subDeviceListActivity, BLRoomDataManager roomDataManager) {
        subDeviceListActivity.mRoomDataManger = roomDataManager;
    }

    public static void injectMSubDeviceListPresenter(SubDeviceListActivity subDeviceListActivity, SubDeviceListPresenter subDeviceListPresenter) {
        subDeviceListActivity.mSubDeviceListPresenter = subDeviceListPresenter;
    }

    /**
     * Each call fetches new values from both providers, room manager first and presenter second,
     * and overwrites whatever the fields held before.
     */
    public void injectMembers(SubDeviceListActivity subDeviceListActivity) {
        injectMRoomDataManger(subDeviceListActivity, this.mRoomDataMangerProvider.get());
        injectMSubDeviceListPresenter(subDeviceListActivity, this.mSubDeviceListPresenterProvider.get());
    }
}
