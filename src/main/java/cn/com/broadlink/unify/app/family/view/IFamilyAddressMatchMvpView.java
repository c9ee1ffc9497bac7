package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;

/**
 * A screen that shows a family's place by name: gets the country, province and city its codes
 * stand for.
 */
public interface IFamilyAddressMatchMvpView extends IBaseMvpView {

    void onCountryFindSuccess(MatchCountryProvinceInfo item);
}
