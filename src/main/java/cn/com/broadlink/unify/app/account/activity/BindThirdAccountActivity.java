/*
 * Offers the logged-in user the third-party sign-ins that the current server supports, and links
 * the chosen one to the account. onCreate wires each visible button to the presenter, which runs
 * the sign-in and reports back through the view callbacks. A token failure shows a generic error,
 * while a type, id and token go to the account service's bindOauth. Activity results are passed on
 * to the presenter, and both a successful link and Skip leave the screen with back().
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Links a third-party account (of the kinds the server offers) to the logged-in account, so it
 * can log in with it. Home offers this screen once ("show_bind_thid_account"); Skip leaves it.
 */
public class BindThirdAccountActivity extends TitleActivity implements IThirdAccountAuthView {

    /**
     * Preference key marking that this screen has been offered; onCreate sets it true before
     * anything else can fail.
     */
    public static final String PREF_SHOW_BIND = "show_bind_thid_account";

    /**
     * Neither this field nor mAccountService is assigned in this class; both are expected to be
     * set by ActivityHelper.inject at the top of onCreate.
     */
    public ThirdAccountAuthPresenter mThirdAccountAuthPresenter;

    public BLAccountService mAccountService;

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_account_bind_third_tip)
    public TextView mTvTip;

    @BLViewInject(id = R.id.btn_google, textKey = R.string.common_account_login_google)
    public Button mBtGoogle;

    @BLViewInject(id = R.id.btn_apple, textKey = R.string.common_account_login_apple)
    public Button mBtApple;

    @BLViewInject(id = R.id.btn_wechat, textKey = R.string.common_account_login_wechat)
    public Button mBtWechat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the injected presenter and service exist before any code
        // in this screen uses them.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third_account);
        setTitle(R.string.common_account_bind_third_title);
        setBackBlackVisible();
        // Skip leaves the same way as a successful link, through back(), without binding anything.
        addRightBtn(R.string.common_general_button_skip, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
        // Offered once: home does not ask again after this screen was shown.
        BLPreferencesUtils.putBoolean(this, PREF_SHOW_BIND, true);

        // attachView comes before init and before any button can start a sign-in, so the presenter
        // always holds this view when it calls back; onDestroy undoes it.
        mThirdAccountAuthPresenter.attachView(this);
        mThirdAccountAuthPresenter.init(this);
        // Each button shows only when the server info reports that type, so a hidden button can
        // never start its flow; a server without Apple, for example, never reaches authApple.
        APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
        mBtGoogle.setVisibility(serverInfo.haveGoogle() ? View.VISIBLE : View.GONE);
        mBtApple.setVisibility(serverInfo.haveApple() ? View.VISIBLE : View.GONE);
        mBtWechat.setVisibility(serverInfo.haveWechat() ? View.VISIBLE : View.GONE);
        mBtGoogle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.authGoogle(BindThirdAccountActivity.this);
            }
        });
        mBtApple.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.authApple(BindThirdAccountActivity.this);
            }
        });
        mBtWechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The WeChat flow takes no activity argument, unlike the Google and Apple flows
                // above.
                mThirdAccountAuthPresenter.wxLogin();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed on to the presenter after the base class has seen it.
        mThirdAccountAuthPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against a presenter that was never injected, so teardown cannot throw here.
        if (mThirdAccountAuthPresenter != null) {
            mThirdAccountAuthPresenter.detachView();
        }
    }

    @Override
    public void getGoogleTokenFailed() {
        // A failed token brings no server result, so null is passed for the generic error.
        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
    }

    /** Links the signed-in third-party account; an account linked to another user is refused. */
    @Override
    public void getTokenAndId(String type, String id, String token) {
        // The dialog covers the screen while the bind request runs, and both outcomes dismiss it
        // before showing anything.
        final BLProgressDialog progressDialog = BLProgressDialog.createDialog(this);
        progressDialog.show();
        // The request runs on the io scheduler and its outcome is handled on the main thread,
        // where the dialog and toasts may be touched.
        mAccountService.bindOauth(type, id, token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BLBaseResult>() {
                    @Override
                    public void accept(BLBaseResult result) {
                        progressDialog.dismiss();
                        // A refusal from the server, such as an account already linked to another
                        // user, shows that result's error and keeps the screen open for another
                        // try.
                        if (result.succeed()) {
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_bind_success));
                            back();
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        progressDialog.dismiss();
                        // A transport failure has no result to report, so the generic error is
                        // used.
                        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                    }
                });
    }
}
