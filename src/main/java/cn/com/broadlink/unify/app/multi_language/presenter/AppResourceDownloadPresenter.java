/*
 * Starts a download or update of one language's app resources through the shared
 * AppI18NResourceServicer and reports the outcome to the attached view. Detaching the view also
 * destroys that servicer.
 */
package cn.com.broadlink.unify.app.multi_language.presenter;

import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.IAppResDownloadListener;

/**
 * Downloads a language's resource; on success the servicer has already switched the app to it.
 */
public class AppResourceDownloadPresenter extends IBasePresenter<IAppResourceDownloadMvpView> {

    public AppResourceDownloadPresenter() {
    }

    public void download(String language) {
        AppI18NResourceServicer.getInstance().downloadOrUpdateAppRes(language, new IAppResDownloadListener() {
            @Override
            public void onDownloadResult(Boolean result) {
                // The result can arrive after the screen has gone, and it is then dropped.
                if (!isViewAttached()) {
                    return;
                }
                // Only Boolean.TRUE counts as success. False and null both go to the failure
                // callback with the value passed on, so the view can tell them apart.
                if (result != null && result) {
                    getMvpView().onDownloadSuccess();
                } else {
                    getMvpView().onDownloadFail(result);
                }
            }
        }, true);
    }

    @Override
    public void detachView() {
        super.detachView();
        AppI18NResourceServicer.getInstance().destroy();
    }
}
