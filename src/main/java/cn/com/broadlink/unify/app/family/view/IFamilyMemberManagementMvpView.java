package cn.com.broadlink.unify.app.family.view;

import java.util.ArrayList;
import java.util.HashMap;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyMemberList;

/**
 * The member list: the refreshed members, the user info of all of them, and the info of the one
 * member asked for.
 */
public interface IFamilyMemberManagementMvpView extends IProgressDialogMvpView {

    void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo);

    void onLoadFamilyMemberComplete(ArrayList<DataFamilyMemberList.FamilyMember> familyMembers);

    void onLoadUserInfoSuccess(HashMap<String, BLGetUserInfoResult.UserInfo> userInfoHashMap);
}
