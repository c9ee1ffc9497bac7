/*
 * Loads the area data through AppCountryProvider, looks up the family's country, province and city
 * codes in it with AreaDataTools, and reports the match to the view through onCountryFindSuccess.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.app.family.view.IFamilyAddressMatchMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDataTools;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * Finds the country, province and city that a family's area codes stand for, in the app's area
 * data.
 */
public class FamilyAddressMatchPresenter extends IBasePresenter<IFamilyAddressMatchMvpView> {

    public FamilyAddressMatchPresenter() {
    }

    /**
     * familyInfo is final because the load callback reads its codes later. If the view has
     * detached by then, nothing is reported.
     */
    public void queryFamilyAddress(final BLFamilyInfo familyInfo) {
        AppCountryProvider.getInstance().initData(new AreaDataLoader.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {
            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo) {
                // The data may arrive after the screen closed.
                if (isViewAttached()) {
                    getMvpView().onCountryFindSuccess(AreaDataTools.findContryInfoByCode(areaDataCacheInfo,
                            familyInfo.getCountryCode(), familyInfo.getProvinceCode(), familyInfo.getCityCode()));
                }
            }
        });
    }
}
