package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * One member's settings: told when the administrator role moved to the member or the member was
 * removed.
 */
public interface IFamilyMemberSetMvpView extends IProgressDialogMvpView {

    void onAdminTransferSuccess();

    void onMemberDeleteSuccess(String userId);
}
