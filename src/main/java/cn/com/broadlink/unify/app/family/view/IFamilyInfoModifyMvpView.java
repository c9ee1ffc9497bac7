package cn.com.broadlink.unify.app.family.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that edits one field of a family (name, address, daylight-saving flag). The context
 * shows the presenter's dialogs.
 */
public interface IFamilyInfoModifyMvpView extends IProgressDialogMvpView {

    Context getContext();

    void onModifySuccess();
}
