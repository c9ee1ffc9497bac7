package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The account profile as its presenter sees it.
 */
public interface IAccountInfoView extends IProgressDialogMvpView {

    /** Nickname and icon are cached anew. */
    void onGetUserInfoSucc();

    void loginSessionInval();

    void onGetInfoError();

    void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result);

    void getUserThreePartyInfoResult(BLBindInfoResult result);

    /** The upload's answer; null when the upload failed before an answer came. */
    void onModifyUserIconResult(BLModifyUserIconResult result);
}
