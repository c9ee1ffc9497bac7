/*
 * Sends an activation code to the cloud and reports the result to the attached view. activate
 * posts the code as {"code": code} on the io scheduler and shows the view's progress dialog while
 * the call runs. On the main thread it saves the answer through AppActivateFileManager and then
 * tells the view whether activation succeeded. The dialog is closed on success and on failure
 * alike.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.util.Base64;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IAppActivateMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Activates the app with the code of its activation QR code: the cloud checks the code, and only
 * an accepted code is saved as the app's activation (with the About-page icon the answer brings,
 * Base64 in "icon").
 */
public class AppActivatePresenter extends IBasePresenter<IAppActivateMvpView> {

    public interface IAppActivateService {
        @POST("/app/activate")
        Observable<BaseDataResult<Object>> activate(@Body Map<String, String> body);
    }

    public AppActivatePresenter() {
    }

    public void activate(String code) {
        new AppServiceRetrofitFactory().get().create(IAppActivateService.class)
                .activate(Collections.singletonMap("code", code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult<Object>>() {
                    // Taken when the observer is built, before subscribing; if no view is attached
                    // at that moment, there is no dialog to show or close.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult<Object> result) {
                        // A failed answer, or one without data, leaves data null, which counts as
                        // a failure and saves nothing.
                        JSONObject data = result.isSuccess() ? result.dataInfo(JSONObject.class) : null;
                        // The whole data object is saved as JSON text; the icon bytes are decoded
                        // from Base64 only when the key is present, otherwise null is passed.
                        boolean saved = data != null && AppActivateFileManager.getInstance().saveActivate(data.toJSONString(),
                                data.containsKey("icon") ? Base64.decode(data.getString("icon"), Base64.DEFAULT) : null);
                        // The save happens even when the view has gone; only the report is
                        // skipped.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (saved) {
                            getMvpView().onActivateSuccess();
                        } else {
                            getMvpView().onActivateFail(BLMultiResourceFactory.text(R.string.common_me_activate_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onActivateFail(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                        }
                        // RxJava calls no onComplete after onError, so it is called here to close
                        // the dialog on the error path too.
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
