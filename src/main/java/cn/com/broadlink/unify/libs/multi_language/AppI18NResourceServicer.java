/*
 * Serves localized text and image paths and keeps the downloaded language packs up to date. init
 * sets the default language, primes AppResCacheHelper and creates the resource folders. Existence
 * checks and downloads run on the io scheduler and report to listeners on the main thread. A
 * download that returns true also switches the app language. mDisposable tracks the latest
 * download so that destroy can cancel it.
 */
package cn.com.broadlink.unify.libs.multi_language;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

// 获取多语言数据服务类
public class AppI18NResourceServicer extends AppResSyncService {

    /**
     * init replaces this when it is given a non-empty language; checkAppResoureUpdate compares the
     * phone language against it.
     */
    public static String DEFAULT_LANGUAGE = "zh-cn";

    /**
     * Holds only the subscription of the most recent download; each new download overwrites it.
     */
    public Disposable mDisposable;

    public static AppI18NResourceServicer getInstance() {
        if (mInstance == null) {
            synchronized (AppI18NResourceServicer.class) {
                if (mInstance == null) {
                    mInstance = new AppI18NResourceServicer();
                }
            }
        }
        return mInstance;
    }

    public static AppI18NResourceServicer mInstance;


    public void init(String defaultLanguage){
        // A null or empty argument keeps the current default, which is "zh-cn" unless it was
        // changed earlier.
        if(!TextUtils.isEmpty(defaultLanguage)){
            DEFAULT_LANGUAGE = defaultLanguage;
        }
        AppResCacheHelper.initDefaultLanguage(DEFAULT_LANGUAGE);
        AppI18NResFolder.init();
    }

    /**
     * 检查指定语言资源是否存在
     *
     * @param language                    指定语言 如：zh-cn
     * @param iAppResCheckExistedListener 检查结果监听
     */
    public void checkAppResExists(final String language,final IAppResCheckExistedListener iAppResCheckExistedListener){
        // The listener gets true or false from the check, or null if the check fails, and is
        // called on the main thread.
        checkAppResExists(language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if(iAppResCheckExistedListener!=null){
                            iAppResCheckExistedListener.onCompleted(result);
                        }

                        if(result!=null){
                            BLLogger.e("AppI18NResourceServicer", "checkAppResExists:"+language+":"+result);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reaches the listener as null, so callers must handle null as
                        // well as true and false.
                        BLLogger.e("AppI18NResourceServicer downloadOrUpdateAppRes",e.getMessage(),e);

                        if(iAppResCheckExistedListener!=null){
                            iAppResCheckExistedListener.onCompleted(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 根据设置的APP语言或默认语言判断是否要更新/下载语言包
     */
    public void checkAppResoureUpdate() {
        // If an app language is set, its pack is downloaded, and the update is forced only when
        // its string.json is missing. If no app language is set, a forced download runs only when
        // the phone language contains DEFAULT_LANGUAGE, for example a phone language of "zh-cn"
        // with the default "zh-cn". Otherwise nothing is requested.
        if (!TextUtils.isEmpty(AppI18NLanguageHelper.info().getAppLanguage())) {
            downloadOrUpdateAppRes(AppI18NLanguageHelper.info().getAppLanguage(),
                    null, !resourceFileExists(AppI18NLanguageHelper.info().getAppLanguage()));
        } else if (BLPhoneUtils.getLanguage().contains(DEFAULT_LANGUAGE)) {
            downloadOrUpdateAppRes(BLPhoneUtils.getLanguage(), null, true);
        }
    }

    public String multiLangStr(String keyStr) {
        return AppResCacheHelper.text(keyStr);
    }

    public String multiLangPic(String pictureKey) {
        return AppResCacheHelper.imgFilePath(pictureKey);
    }

    /**
     * 缓存的语言列表
     */
    public List<AppResLanguageInfo> cacheLanguageList() {
        return AppResCacheHelper.cacheLanguageList();
    }

    /**
     * 返回当前的APP语言
     */
    public String curLanguage() {
        return AppI18NLanguageHelper.info().getAppLanguage();
    }

    /**
     * 下载或更新指定语言
     *
     * @param language                 指定语言
     * @param downloadProgressListener 下载结果监听
     * @param forceUpdate              强制更新
     */
    public void downloadOrUpdateAppRes(final String language, final IAppResDownloadListener downloadProgressListener, final boolean forceUpdate) {
        BLLogUtils.i("downloadOrUpdateAppRes:" + language);

        downloadOrUpdate(language,downloadProgressListener,forceUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    private Disposable mSubscription;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mSubscription = d;
                        // The subscription is stored twice: locally, so onComplete can recognise
                        // this download, and in mDisposable, so destroy can cancel it.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Boolean result) {
                        BLLogger.e("AppI18NResourceServicer", "downloadOrUpdateAppRes:"+language+":"+result);

                        // Only a true result switches the language; false and null keep the
                        // current one.
                        if(result!=null && result){
                            switchLanguage(language);
                        }

                        if(downloadProgressListener!=null){
                            // The listener runs after the switch, so it already sees the new
                            // language.
                            downloadProgressListener.onDownloadResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogger.e("AppI18NResourceServicer downloadOrUpdateAppRes",e.getMessage(),e);
                        if(downloadProgressListener!=null){
                            downloadProgressListener.onDownloadResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Cleared on completion, only if it is still this download, but not in onError.
                        if (mDisposable == mSubscription) {
                            mDisposable = null;
                        }
                    }
                });
    }

    /**
     * 切换APP语言
     *
     * @param language 如：zh-cn、zh、en、fr
     */
    public void switchLanguage(String language) {
        // The language is saved before the cache switch, which takes no argument.
        AppI18NLanguageHelper.info().setAppLanguage(language);
        AppResCacheHelper.switchLanguage();
    }

    /**
     * 判断资源文件是否存在
     */
    public boolean resourceFileExists(String language) {
        // Checks for string.json in the resolved folder, so "zh-tw" counts as present when only
        // the zh folder exists and contains the file.
        return BLFileUtils.isFileExists(AppI18NResFolder.stringFilePath(language));
    }

    /**
     * 获取 key 为 multi_language 的多语言文本
     *
     * @return String
     */
    public String lastLanguageText() {
        // Looks up the text stored under the key multi_language.
        return multiLangStr("multi_language");
    }

    public void destroy() {
        // Cancels only the download held in mDisposable; the field is not cleared here.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
