/*
 * Backs a settings screen: it stores the user's weather-display switch as a JSON private-data
 * record, reads it back, and clears cached UI and script files. The flag travels as {"weather":
 * true|false} through BLUserPrivateDataManager and is mirrored into BLAccountCacheHelper's user
 * info as 1 or 0 once a call reports success. Requests subscribe on io and report on the main
 * thread; add, update and clear show a dialog taken from the view when one is attached.
 * queryPrivateData is the only read path and notifies the view through onQueryPrivateData, which
 * updatePrivateData also calls after a successful write.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.annotation.SuppressLint;

import cn.com.broadlink.base.BLFileStorageUtils;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.ICommonSetView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPrivateDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommonSetPresenter extends IBasePresenter<ICommonSetView> {

    /**
     * userPrivateData manager
     */
    public BLUserPrivateDataManager mUserPrivateDataManager;

    public CommonSetPresenter() {
        // Each presenter creates and owns its own manager here.
        mUserPrivateDataManager = new BLUserPrivateDataManager();
    }

    /**
     * add private data
     */
    public void addPrivateData(final boolean weatherShow) {

        // Creates a new private-data record. The cached flag changes only on a success result; a
        // failure, including onError, leaves it untouched and does nothing beyond closing the
        // dialog.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("weather", weatherShow);
        mUserPrivateDataManager.addUserPrivateDataManager(jsonObject.toJSONString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        if (result != null && result.isSuccess()) {
                            // Maps true to 1 and false to 0, the integer form the account cache
                            // keeps; unlike updatePrivateData, no view callback follows.
                            int weatherValue = weatherShow ? 1 : 0;
                            BLAccountCacheHelper.userInfo().setWeatherShow(weatherValue);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava ends with onError alone, so onComplete is called by hand to close
                        // the dialog; the error itself is dropped.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * clear cache data
     */
    @SuppressLint("CheckResult")
    public void clearCacheData() {
        // The deletions run inside fromCallable on io, keeping the file work off the main thread;
        // the callable's true return carries no information and onNext ignores it.
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                BLFileUtils.deleteAllInDir(BLFileStorageUtils.mUIPath);
                BLFileUtils.deleteFilesInDir(BLFileStorageUtils.mScriptPath);
                BLFileUtils.deleteFilesInDir(BLFileStorageUtils.mIRCodeScriptPath);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    // Uses clearDataProgressDialog, which onComplete finishes with toastShow
                    // rather than dismiss.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().clearDataProgressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(Boolean b) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Routes failures to onComplete, so the profile cache reset, the resource
                        // version check and the success toast run whether or not the deletions
                        // threw.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        //清除缓存后，手动调用清除Profile相关缓存
                        BLLet.Controller.cleanProfileCahe(null);
                        // Starts a resource version check after the UI files are deleted; it needs
                        // no view and runs even if the screen has detached.
                        new BLEndpointUIResSyncService().checkEndpointResVersion();

                        if (progressDialog != null) {
                            progressDialog.toastShow(BLMultiResourceFactory.text(R.string.common_me_setting_clear_cache_pop_up_result_success), R.mipmap.icon_toast_right);
                        }
                    }
                });
    }

    /**
     * query private data
     */
    public void queryPrivateData() {
        // Queries with a single key, the current user id, and uses only the first returned record.
        // Failures and empty results are silent: there is no dialog and no toast, and the view is
        // notified only after the flag has been parsed and cached.
        List<String> keyList = new ArrayList<>();
        keyList.add(BLAccountCacheHelper.userInfo().getUserId());
        mUserPrivateDataManager.queryUserPrivateDataManager(keyList).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultQueryUserPrivateData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultQueryUserPrivateData result) {
                        if (result != null && result.isSuccess() && result.getData() != null && result.getData().size() > 0) {
                            List<ResultQueryUserPrivateData.PrivateData> privateDatas = result.getData();
                            ResultQueryUserPrivateData.PrivateData privateData = privateDatas.get(0);
                            if (privateData != null) {
                                String data = privateData.getData();
                                try {
                                    // A null or malformed data string, or a record without a
                                    // "weather" key, throws inside this try (a missing key makes
                                    // getBoolean return null, which fails on unboxing) and is
                                    // caught, so the cache keeps its old value.
                                    JSONObject jsonObject = JSON.parseObject(data);
                                    boolean weather = jsonObject.getBoolean("weather");
                                    int weatherShow = weather ? 1 : 0;
                                    BLAccountCacheHelper.userInfo().setWeatherShow(weatherShow);
                                    if (isViewAttached()) {
                                        getMvpView().onQueryPrivateData();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * update private data
     */
    public void updatePrivateData(final boolean weatherShow) {
        // Overwrites the stored record with the new flag. On success the cache changes and the
        // view is told through onQueryPrivateData, the same callback used after a read; on error a
        // network failure toast is shown before the dialog closes.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("weather", weatherShow);
        mUserPrivateDataManager.updateUserPrivateDataManger(jsonObject.toJSONString()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {

                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseResult result) {
                        // Like addPrivateData, this updates the cache even if the view has
                        // already detached.
                        if (result != null && result.isSuccess()) {
                            int weatherValue = weatherShow ? 1 : 0;
                            BLAccountCacheHelper.userInfo().setWeatherShow(weatherValue);
                            if (isViewAttached()) {
                                getMvpView().onQueryPrivateData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
