/*
 * Resets a password from three inputs: the account, the code and the new password. Sending a code
 * first checks that the account looks like a phone number or an email. The countdown starts only
 * after a send succeeds. Every edit in any input runs refreshCommit, which hides the last error
 * and decides whether commit is enabled. Commit hands all three values to retrievePassword, and
 * that presenter calls back into the view for the password-format check and for the outcome.
 * Errors replace the password hint in one slot until the next edit brings the hint back.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountTools;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IAccountModifyPwdView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Resets a forgotten password: a code is sent to the account (filled from "INTENT_ACCOUNT"), and
 * the code with a new password sets it. Then the login opens with the account filled in.
 */
public class AccountResetPasswordActivity extends TitleActivity implements IAccountVerifyCodeView, IAccountModifyPwdView {

    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    public AccountModifyPwdPresenter mAccountModifyPwdPresenter;

    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;

    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;

    @BLViewInject(id = R.id.v_account_pwd_new, hintKey = R.string.common_account_info_updata_input_new_password)
    public BLInputTextView mVAccountPwdNew;

    @BLViewInject(id = R.id.tv_new_password_hint, textKey = R.string.common_account_pw_rule_letter_number)
    public TextView mTVNewPasswordHint;

    @BLViewInject(id = R.id.tv_other_error_hint)
    public TextView mTVOtherError;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_finish)
    public Button mBtCommit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills both presenter fields, which the attachView calls below need.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_reset_password);
        setTitle(R.string.common_account_getpassword_reset_password);
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);
        mAccountModifyPwdPresenter.attachView(this);

        // The account is pre-filled only when the extra is non-empty; otherwise the user types it.
        String account = getIntent().getStringExtra("INTENT_ACCOUNT");
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        }
        // No countdown is started here, because none runs until onVCodeSendSucc.
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        // TYPE_TEXT_VARIATION_PASSWORD masks the new password as it is typed.
        mVAccountPwdNew.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setListener();
    }

    private void setListener() {
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                String account = mVAccountId.getText();
                // No request is made unless the account passes one of the two checks. For example,
                // "abc" is neither a mobile number nor an email, so only the format error is
                // shown.
                if (!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)) {
                    showError(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
                    return;
                }
                // Success reaches onVCodeSendSucc, which starts the countdown; failure reaches
                // onVCodeSendFailed, which shows the message.
                mAccountSendVerifyCodePresenter.sendRetrieveVCode(account);
            }
        });
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean hasCode) {
                refreshCommit();
            }
        });
        // One listener serves both text inputs. Its hasText flag goes unused because refreshCommit
        // reads all three fields itself.
        BLInputTextView.OnContentChangedListener contentChangedListener = new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                refreshCommit();
            }
        };
        mVAccountId.addContentChangedListener(contentChangedListener);
        mVAccountPwdNew.addContentChangedListener(contentChangedListener);
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The three values are sent as typed; the presenter reports back through
                // checkNewPasswordFormat and the password callbacks.
                mAccountModifyPwdPresenter.retrievePassword(mVAccountId.getText(), mVerifyCode.getText(), mVAccountPwdNew.getText());
            }
        });
    }

    /** Commit is enabled while account, code and new password are all given; an edit hides the last error. */
    private void refreshCommit() {
        // Any edit swaps the error back out for the rule hint.
        mTVOtherError.setVisibility(View.GONE);
        mTVNewPasswordHint.setVisibility(View.VISIBLE);
        // For example, with the account and code filled but the password empty, the button stays
        // disabled.
        mBtCommit.setEnabled(!TextUtils.isEmpty(mVAccountId.getText()) && !TextUtils.isEmpty(mVerifyCode.getText())
                && !TextUtils.isEmpty(mVAccountPwdNew.getText()));
    }

    /**
     * The error takes the hint's place, so only one of the two is visible at a time.
     */
    private void showError(String msg) {
        mTVNewPasswordHint.setVisibility(View.GONE);
        mTVOtherError.setVisibility(View.VISIBLE);
        mTVOtherError.setText(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountSendVerifyCodePresenter != null) {
            mAccountSendVerifyCodePresenter.detachView();
        }
        if (mAccountModifyPwdPresenter != null) {
            mAccountModifyPwdPresenter.detachView();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        mVerifyCode.startCount();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult result) {
        showError(BLHttpErrCodeMsgUtils.errorMsg(result));
    }

    @Override
    public boolean checkNewPasswordFormat() {
        // When AccountTools.isPassword rejects the text, this shows the rule and returns false, so
        // the presenter can stop before sending.
        if (!AccountTools.isPassword(mVAccountPwdNew.getText())) {
            showError(BLMultiResourceFactory.text(R.string.common_account_pw_rule_letter_number));
            return false;
        }
        return true;
    }

    @Override
    public void oldPasswordError(BLBaseResult result) {
        // Shows the message built from the result in the shared error line.
        showError(BLHttpErrCodeMsgUtils.errorMsg(result));
    }

    @Override
    public void onModifyPasswordSuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_notice_modified_success));
        // The login receives the account as INTENT_ACCOUNT. With CLEAR_TOP and SINGLE_TOP, a login
        // screen already in the stack is reused, and the activities above it are closed.
        Intent intent = new Intent(this, AccountLoginActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onModifyPasswordFailed(BLBaseResult result) {
        // The reset failed, and the message built from the result replaces the hint.
        showError(BLHttpErrCodeMsgUtils.errorMsg(result));
    }
}
