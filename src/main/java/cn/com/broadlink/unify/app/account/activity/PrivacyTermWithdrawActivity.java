/*
 * Shows the account privacy policy page in a web view with a button below it, and the button works
 * in one of two modes set by the launching intent. In withdraw mode, the default, the button asks
 * for confirmation. It then logs out through the injected AccountLogoutPresenter, clears a stored
 * flag and restarts the task at the login screen. In agree mode the button only returns RESULT_OK
 * to the caller and closes. onCreate must run injection, the layout and the intent reading before
 * initView, because initView attaches the presenter and picks the button label from the mode.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

public class PrivacyTermWithdrawActivity extends BaseCordovaActivity implements IProgressDialogMvpView {

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_withdraw_authorization)
    public               Button                 mBtCommit;
    @BLViewInject(id = R.id.ll_btn)
    public               LinearLayout           mLLBtn;
    @BLViewInject(id = R.id.tv_content)
    public               TextView               mTvContent;
    /**
     * True means withdraw mode and false means read-and-agree mode; onCreate overwrites it from an
     * intent extra that also defaults to true.
     */
    public               boolean                mPrivacyTermWithdraw = true;
    /**
     * Filled from outside, as the members injector does; initView calls attachView on it, so it
     * must be non-null before initView runs.
     */
    public               AccountLogoutPresenter mAccountInfoPresenter;
    public               String                 mAccount;

    private void initView() {
        removeLeftAllViews();
        setBackBlackVisible();

        // Chooses the online page from the configured neutral value: "-1" decides by phone
        // language, giving the RUNLUCKY id to a language containing "zh" and the plain id to any
        // other; "1" always gives the RUNLUCKY id; any other value gives the plain id.
        if (APPSettingConfig.info().getNeutral().equals("-1")) {
            if (BLPhoneUtils.getLanguage().contains("zh")) {
                loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT_RUNLUCKY"));
            } else {
                loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT"));
            }
        } else if (APPSettingConfig.info().getNeutral().equals("1")) {
            loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT_RUNLUCKY"));
        } else {
            loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT"));
        }

        // Attaches this activity as the presenter's view before any button click can ask it to log
        // out.
        mAccountInfoPresenter.attachView(this);

        if (TextUtils.isEmpty(this.mAccount)) {
            // 如果账号为空，则按照默认去获取当前账号
            this.mAccount = BLAccountCacheHelper.userInfo().getAccount();
        }

        mContentWebLayout.setPadding(0, 0, 0, BLConvertUtils.dip2px(this, 60));

        // The label follows the same flag the click handler branches on: the
        // withdraw-authorization text in withdraw mode, the read-and-agree text otherwise.
        mBtCommit.setText(BLMultiResourceFactory.text(mPrivacyTermWithdraw
                ? R.string.common_general_withdraw_authorization
                : R.string.common_account_button_read_and_agree));
    }

    private void setListener() {
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (mPrivacyTermWithdraw) {
                    withdrawHint();
                } else {
                    // Agree mode reports RESULT_OK so the launching screen can treat the terms as
                    // accepted, then closes.
                    setResult(RESULT_OK);
                    back();
                }
            }
        });
    }

    /**
     * Only the confirm button starts the logout; cancel has no listener here, so dismissing the
     * dialog leaves the session as it was.
     */
    private void withdrawHint() {
        BLAlertDialog.Builder(this).setTitle(
                BLMultiResourceFactory.text(R.string.common_general_withdraw_privacy_term)).setMessage(
                BLMultiResourceFactory.text(R.string.common_general_withdraw_privacy_term_tip)).setCacelButton(
                BLMultiResourceFactory.text(R.string.common_general_button_cancel)).setConfimButton(
                BLMultiResourceFactory.text(R.string.common_general_button_confirm),
                new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button selfButton) {
                        mAccountInfoPresenter.loginOut(new AccountLogoutPresenter.LogoutListener() {
                            @Override
                            public void finish() {
                                // Runs only after the presenter reports the logout as finished,
                                // and stores false under "show_pricy_dialog" before moving to
                                // login.
                                BLPreferencesUtils.putBoolean(PrivacyTermWithdrawActivity.this, "show_pricy_dialog", false);
                                Intent intent = new Intent(mApplication, AccountLoginActivity.class);
                                // NEW_TASK together with CLEAR_TASK empties the current task
                                // before login starts, so Back cannot return to screens of the
                                // logged-out account.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                // Also closes this activity explicitly once the login screen has
                                // been launched.
                                PrivacyTermWithdrawActivity.this.back();
                            }
                        });
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initView, which dereferences mAccountInfoPresenter and so needs it already
        // set.
        ActivityHelper.inject(this);

        setContentView(R.layout.activity_account_privacy_withdraw);
        setTitle(R.string.common_account_privacy_ptivacyterms);
        setListener();

        // A missing mode extra means withdraw mode; a missing account extra leaves mAccount null,
        // which initView then replaces with the cached user's account.
        mPrivacyTermWithdraw = getIntent().getBooleanExtra("INTENT_PIVACY_TERAM_WITHDRAW", true);
        mAccount = getIntent().getStringExtra("INTENT_ACCOUNT");

        initView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Satisfies IProgressDialogMvpView with a dialog bound to this activity.
        return BLProgressDialog.createDialog(this);
    }
}
