package cn.com.broadlink.unify.app.linkage.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The background picker: shows the progress of an upload and gets the picture's URL.
 */
public interface ILinkageBackgroundSelectView extends IProgressDialogMvpView {

    void iconUrl(String url);
}
