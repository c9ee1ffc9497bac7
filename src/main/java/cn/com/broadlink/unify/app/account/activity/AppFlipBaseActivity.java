/*
 * Provides the base screen for an app-to-app authorization flow. Subclasses supply the titles,
 * texts, client id, redirect URI and the reject and unsupported-server behaviour, while this class
 * builds the layout and wires it to an AppFlipPresenter. The presenter is attached and given the
 * intent in onCreate, asked for user info on every onResume, and detached in onDestroy. The
 * IGoogleAppFlipMvpView callbacks here show progress, open login, fill in the account, close on
 * bad parameters or warn that the server is unsupported. Pressing authorize requests an auth code
 * only while supportAuth() is true.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.route.util.RouteNavigator;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AppFlipPresenter;
import cn.com.broadlink.unify.app.account.view.IGoogleAppFlipMvpView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public abstract class AppFlipBaseActivity extends TitleActivity implements IGoogleAppFlipMvpView {
    /**
     * Request code for the login screen. No result handler exists here; the page instead reloads
     * user info in onResume when it comes back.
     */
    public static final int REQ_LOGIN_RESULT = 100;
    public TextView mTvTitle;
    public TextView mTvCancelAuth;
    public TextView mTvAppName;
    public TextView mTvAppAccount;
    public Button   mBtnAuth;
    public Button   mBtnDenyAuth;
    public        AppFlipPresenter mAppFlipPresenter;
    public        TextView         mTvTips;
    public        ImageView        mIvAppLogo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(pageTitle());
        // The layout must be set before findView, and findView must run before initView and
        // setListener, which use the views it finds. The presenter is attached before initData so
        // that it already has this view.
        setContentView(R.layout.activity_google_appflip);
        mAppFlipPresenter = new AppFlipPresenter();
        mAppFlipPresenter.attachView(this);
        mAppFlipPresenter.initData(getIntent());
        findView();
        initView();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the view reference that attachView took in onCreate.
        mAppFlipPresenter.detachView();
    }

    public abstract String pageTitle();

    public abstract String authTitle(String account);

    public abstract String authDescribe();

    public abstract String clientId();

    public abstract String redirectUri();

    /**
     * Default response type; subclasses may override it.
     */
    public String responseType() {
        return "code";
    }

    public boolean supportAuth() {
        // Missing server info counts as unsupported.
        APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
        return serverInfo != null && serverInfo.isSupport3rdAuth();
    }

    public abstract void rejectAuth();

    public abstract String unSupportTips();

    private void initView() {
        // Runs in onCreate, before any user info arrives, so the title and account text are filled
        // in later by onGetPhoneAndEmailSucc.
        mTvTips.setText(authDescribe());
        mTvCancelAuth.setText(BLMultiResourceFactory.text(R.string.common_google_flip_content_explanation));
        mBtnAuth.setText(BLMultiResourceFactory.text(R.string.common_google_flip_button_oauth));
        mBtnDenyAuth.setText(BLMultiResourceFactory.text(R.string.common_google_flip_button_reject));
    }

    /**
     * Works only after findView has run in onCreate; an earlier call meets a null view.
     */
    public void setCancelAuthTipVisibility(int visibility) {
        mTvCancelAuth.setVisibility(visibility);
    }

    public void setAuthTitleGravity(int gravity) {
        mTvTitle.setGravity(gravity);
    }

    private void findView() {
        mIvAppLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvAppName = (TextView) findViewById(R.id.app_name);
        mTvAppAccount = (TextView) findViewById(R.id.app_account);
        mTvTitle = (TextView) findViewById(R.id.title);
        mTvTips = (TextView) findViewById(R.id.tips);
        mTvCancelAuth = (TextView) findViewById(R.id.cancel_authorization);
        mBtnAuth = (Button) findViewById(R.id.bt_commit);
        mBtnDenyAuth = (Button) findViewById(R.id.bt_deny_authorization);
    }

    private void setListener() {
        mBtnAuth.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // When supportAuth() is false, the tap does nothing.
                if (supportAuth()) {
                    mAppFlipPresenter.authCode(responseType(), clientId(), redirectUri());
                }
            }
        });

        mBtnDenyAuth.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                rejectAuth();
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on each call.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void paramsError() {
        // Invalid launch parameters simply close the page.
        back();
    }

    @Override
    public void toLoginActivity() {
        // Without a configured host, take it from the current server info and restart the SDK
        if (TextUtils.isEmpty(APPSettingConfig.info().getHost())) {
            APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(this);
            // Stores the server's host and default country code as the app setting before the SDK
            // restart, so login uses that server.
            APPSettingConfig.info().commmint(serverInfo.getHost(), serverInfo.getDefaultCountryCode());
            UnifyApplication app = (UnifyApplication) BLAppUtils.getApp();
            app.restartBLSdk();
        }
        Intent intent = new Intent();
        intent.setClass(this, AccountLoginActivity.class);

        // Login opens for a result so that this page stays underneath and resumes afterwards.
        startActivityForResult(intent, REQ_LOGIN_RESULT);
    }


    @Override
    public void onGetPhoneAndEmailSucc(String account) {
        String title = authTitle(account);
        // An empty or null title hides the view, for example when a subclass returns "".
        mTvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTvTitle.setText(title);
        // Shows the cached account, not the account argument.
        mTvAppAccount.setText(BLAccountCacheHelper.userInfo().getAccount());
    }

    @Override
    public void unSupportAuth() {
        BLAlertDialog dialog = BLAlertDialog.Builder(this).setMessage(unSupportTips());
        // Adds the OK button through RouteNavigator, with no format arguments for the string.
        RouteNavigator.setPositiveButton(R.string.common_ok, new Object[0], dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, including from the login screen, so the title
        // and account track the current login.
        mAppFlipPresenter.requestUserInfo();
    }
}
