/*
 * View callbacks for a join-family screen. They report fetched user info, a matched country and
 * province, downloaded family data and a completed join, on top of the progress-dialog support it
 * inherits.
 */
package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

public interface IFamilyJoinInfoMvpView extends IProgressDialogMvpView {

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);

    void onCountryFindSuccess(MatchCountryProvinceInfo item);

    void onDownFamilyDataSuccess(BLFamilyInfo familyInfo);

    void joinFamilySuccess();

}
