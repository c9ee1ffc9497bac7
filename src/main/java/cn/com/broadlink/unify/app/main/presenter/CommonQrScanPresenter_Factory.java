/*
 * Dagger factory that builds CommonQrScanPresenter from two injected providers. create and the
 * constructor only store the providers. Each get call asks both providers for their current
 * instance and passes them to a new presenter, so whether the data managers are shared depends on
 * how the providers are scoped.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonQrScanPresenter_Factory implements Factory<CommonQrScanPresenter> {

    public final Provider<BLFamilyDataManager> familyDataManagerProvider;
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;


    public static Factory<CommonQrScanPresenter> create(Provider<BLFamilyDataManager> familyDataManagerProvider,
                                                        Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new CommonQrScanPresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
    }

    public CommonQrScanPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider,
                                          Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        this.familyDataManagerProvider = familyDataManagerProvider;
        this.endpointDataManagerProvider = endpointDataManagerProvider;
    }

    @Override
    public CommonQrScanPresenter get() {
        // Family manager first, then endpoint manager, matching the order of the presenter
        // constructor's parameters.
        return new CommonQrScanPresenter(this.familyDataManagerProvider.get(),
                this.endpointDataManagerProvider.get());
    }
}
