package cn.com.broadlink.unify.app.multi_language.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IAppResourceDownloadMvpView extends IBaseMvpView {

    /** The language's resource is on disk and the app switched to it. */
    void onDownloadSuccess();

    /** The server has no resource for the language (false) or the download failed (null). */
    void onDownloadFail(Boolean result);
}
