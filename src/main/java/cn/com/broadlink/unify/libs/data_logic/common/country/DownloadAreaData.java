package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the whole area data (all countries) from the cloud and hands the raw answer text to
 * the listener on the main thread; null when the download failed.
 */
public class DownloadAreaData {

    public interface OnDownloadListener {
        void onComplete(String result);
    }

    public void execute(final OnDownloadListener listener) {
        AppCommonService.Creater.newService().getLoacateList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        listener.onComplete(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onComplete(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
