/*
 * Writes a picture to the app's cache directory as a PNG, then sends that file through the IFTTT
 * manager's background upload and hands the result to the view. The request runs on the IO
 * scheduler and its callbacks run on the main thread, so they may touch the view. The progress
 * dialog is shown before the request and dismissed in both the result and error paths, but only
 * while a view is attached. The subscription is kept through addDisposable in the base presenter.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import android.graphics.Bitmap;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.view.ILinkageBackgroundSelectView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.DataLinkageBackground;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Uploads the picture chosen as a linkage background and hands its URL to the view. A failed
 * upload is told by a toast (the service's error toast for a refused one) and leaves the screen
 * open.
 */
public class LinkageBackgroundSelectPresenter extends IBasePresenter<ILinkageBackgroundSelectView> {

    public BLIFTTTManager mIFTTTManager;

    public LinkageBackgroundSelectPresenter(BLIFTTTManager iftttManager) {
        mIFTTTManager = iftttManager;
    }

    /** Uploads a bundled picture as a PNG file of the given name. */
    public void uploadBitmap(Bitmap bitmap, String fileName) {
        // FileOutputStream truncates an existing file, so picks that share one name reuse and
        // overwrite one cache file.
        File file = new File(BLAppUtils.getApp().getCacheDir(), fileName);
        // try-with-resources closes the stream before the upload below reads the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns here, so no upload starts with a partial file and no progress
            // dialog appears.
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
            return;
        }
        upLoadFile(file);
    }

    /**
     * Callable on its own with a file already on disk; uploadBitmap ends here too.
     */
    public void upLoadFile(File file) {
        if (isViewAttached()) {
            getMvpView().progressDialog().show();
        }
        addDisposable(mIFTTTManager.uploadBackground(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<DataLinkageBackground>>() {
                    @Override
                    public void onNext(BaseDataResult<DataLinkageBackground> result) {
                        // A view detached during the upload gets no calls at all, not even the
                        // dismiss.
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().progressDialog().dismiss();
                        // dataInfo is read only on success; a success with no data gives null, so
                        // the dialog closes but the view keeps its old URL.
                        DataLinkageBackground data = result.isSuccess() ? result.dataInfo(DataLinkageBackground.class) : null;
                        if (data != null) {
                            getMvpView().iconUrl(data.getUrl());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}
