package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that renames a room: told when the cloud saved the new name.
 */
public interface IRoomInfoMvpView extends IProgressDialogMvpView {

    void onModifyRoomSuccess();
}
