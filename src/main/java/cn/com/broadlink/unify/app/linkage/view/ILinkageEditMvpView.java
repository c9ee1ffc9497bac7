package cn.com.broadlink.unify.app.linkage.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The linkage editor: shows the progress of a save and learns when it is done.
 */
public interface ILinkageEditMvpView extends IProgressDialogMvpView {

    void onSaved();
}
