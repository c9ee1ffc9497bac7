package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.BuildConfig;
import cn.com.broadlink.unify.app.main.view.ISkillApp2AppAccountLinkingMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Finishes linking the account with the Alexa skill: the code the Alexa app returned goes to the
 * cloud, which links the skill to the logged-in user.
 */
public class SkillApp2AppAccountLinkingPresenter extends IBasePresenter<ISkillApp2AppAccountLinkingMvpView> {

    public interface ISkillLinkingService {
        @POST("/app/skill/alexa/link")
        Observable<BaseResult> alexaLink(@Body Map<String, String> body);
    }

    public SkillApp2AppAccountLinkingPresenter() {
    }

    public void alexaApp2AppAccountLinking(String code) {
        Map<String, String> body = new HashMap<>();
        body.put("code", code);
        // The redirect the Alexa app was handed, which the code was issued for.
        body.put("redirecturl", BuildConfig.SKILL_ALEXA_REDIRECT_URI);
        new AppServiceRetrofitFactory().get().create(ISkillLinkingService.class).alexaLink(body)
                .subscribeOn(Schedulers.io())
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
                        if (isViewAttached()) {
                            getMvpView().onLinkingCompleted(result != null && result.isSuccess(), result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onLinkingCompleted(false, null);
                        }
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
