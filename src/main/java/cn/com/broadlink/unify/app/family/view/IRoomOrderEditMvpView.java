package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The room order screen: told when the new order is saved.
 */
public interface IRoomOrderEditMvpView extends IProgressDialogMvpView {

    void onEditRoomOrderSuccess();
}
