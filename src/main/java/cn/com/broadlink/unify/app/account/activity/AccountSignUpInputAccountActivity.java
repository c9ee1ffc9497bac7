/*
 * Runs sign-up as two steps on one screen. The fragment in fr_cotent collects the email, and its
 * commit stores mAccount and asks for a registration code. A send success hides the fragment,
 * shows the code-and-password layout and starts the countdown, and back from that layout returns
 * to the email step. Commit checks the password rule locally, then calls signUp with the email,
 * password, code and the configured country code. The presenter ends the flow through
 * toMainActivity or toCreateFamilyActivity. mAccount links the fragment commit, resends, the tip
 * text and sign-up.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.fragment.AccountEmailSignUpFragment;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountTools;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Sign-up: the email and region (AccountEmailSignUpFragment), then the code sent to the email and
 * the password. The new account is logged in at once; it has no family yet.
 */
public class AccountSignUpInputAccountActivity extends TitleActivity implements IAccountVerifyCodeView, IThirdAccountLoginView {

    /**
     * This is the status a code send returns for an email that already has an account; it is
     * checked only while the email step is showing.
     */
    public static final int ERR_ACCOUNT_EXIST = -1003;

    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    public ThirdAccountLoginPresenter mThirdAccountLoginPresenter;

    @BLViewInject(id = R.id.fr_cotent)
    public FrameLayout mFrContent;

    @BLViewInject(id = R.id.ll_verify)
    public LinearLayout mLlVerify;

    @BLViewInject(id = R.id.tv_tip)
    public TextView mTvTip;

    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;

    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView mVAccountPwd;

    @BLViewInject(id = R.id.tv_new_password_hint, textKey = R.string.common_account_pw_rule_letter_number)
    public TextView mTvPasswordHint;

    @BLViewInject(id = R.id.tv_error)
    public TextView mTvError;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_sign_up_title)
    public Button mBtCommit;

    /**
     * Kept so that send failures on the email step can be reported inside the fragment.
     */
    public AccountEmailSignUpFragment mEmailSignUpFragment;

    /** The email the code went to. */
    public String mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection fills both presenter fields before attachView uses them.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_sign_up);
        setTitle(R.string.common_account_sign_up_title);
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);
        mThirdAccountLoginPresenter.attachView(this);

        // The fragment is looked up first, so one the FragmentManager restored after recreation is
        // reused instead of a second one being added on top of it.
        mEmailSignUpFragment = (AccountEmailSignUpFragment) getSupportFragmentManager().findFragmentById(R.id.fr_cotent);
        if (mEmailSignUpFragment == null) {
            mEmailSignUpFragment = AccountEmailSignUpFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fr_cotent, mEmailSignUpFragment).commit();
        }
        // The listener is set on every onCreate, restored fragment included, because it is not
        // part of the restored state.
        mEmailSignUpFragment.setOnCommitListener(new AccountEmailSignUpFragment.OnCommitListener() {
            @Override
            public void onCommit(String email) {
                // The email is stored before the send, so the resend, the tip and signUp all use
                // the address the code went to.
                mAccount = email;
                mAccountSendVerifyCodePresenter.sendRegVCode(email);
            }
        });
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        mVAccountPwd.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        setListener();
    }

    private void setListener() {
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A resend reuses the email from the last fragment commit.
                mAccountSendVerifyCodePresenter.sendRegVCode(mAccount);
            }
        });
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean hasCode) {
                mTvError.setVisibility(View.GONE);
                // This listener and the password listener apply the same rule from either side.
                // For example, with a code typed but an empty password, commit stays disabled.
                mBtCommit.setEnabled(hasCode && !TextUtils.isEmpty(mVAccountPwd.getText()));
            }
        });
        mVAccountPwd.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mTvError.setVisibility(View.GONE);
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVerifyCode.getText()));
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The password rule is checked before any request; a failure shows the rule text
                // and sends nothing.
                if (!AccountTools.isPassword(mVAccountPwd.getText())) {
                    showError(BLMultiResourceFactory.text(R.string.common_account_pw_rule_letter_number));
                    return;
                }
                // The country code is read at tap time from APPSettingConfig.
                mThirdAccountLoginPresenter.signUp(mAccount, mVAccountPwd.getText(), mVerifyCode.getText(),
                        APPSettingConfig.info().getCountryCode());
            }
        });
    }

    /** Shows the code step for the email the code went to, or the email step again. */
    private void showVerifyStep(boolean show) {
        // The fragment container and the code layout are shown one at a time, never together.
        mFrContent.setVisibility(show ? View.GONE : View.VISIBLE);
        mLlVerify.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mTvTip.setText(BLMultiResourceFactory.text(R.string.common_account_vcode_sent_to, mAccount));
        }
    }

    private void showError(String msg) {
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(msg);
    }

    /** Opens this screen anew, so a region change takes effect on the chosen server. */
    public void restartActivity() {
        // startActivity runs before finish, so the new instance replaces this one in the back
        // stack.
        startActivity(new Intent(this, AccountSignUpInputAccountActivity.class));
        finish();
    }

    /** Back from the code step returns to the email step. */
    @Override
    public void back() {
        // A visible code layout means the code step is showing.
        if (mLlVerify.getVisibility() == View.VISIBLE) {
            showVerifyStep(false);
        } else {
            super.back();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountSendVerifyCodePresenter != null) {
            mAccountSendVerifyCodePresenter.detachView();
        }
        if (mThirdAccountLoginPresenter != null) {
            mThirdAccountLoginPresenter.detachView();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // The dialog carries the sending text while a request runs.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_account_signup_sending));
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        // This handles both the first send and later resends. On a resend the step is already
        // showing, and only the tip is rewritten and the countdown restarted.
        showVerifyStep(true);
        mVerifyCode.startCount();
    }

    /** An email that has an account already is offered the login instead. */
    @Override
    public void onVCodeSendFailed(BLBaseResult result) {
        // On the code step every failure goes to the error line. On the email step, the result is
        // read for its status, so it must not be null there: status -1003 goes to accountExist,
        // and anything else goes to the fragment's tip.
        if (mLlVerify.getVisibility() == View.VISIBLE) {
            showError(BLHttpErrCodeMsgUtils.errorMsg(result));
        } else if (result.getStatus() == ERR_ACCOUNT_EXIST) {
            mEmailSignUpFragment.accountExist();
        } else {
            mEmailSignUpFragment.showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(result));
        }
    }

    @Override
    public void toMainActivity() {
        // AccountLoginSucceededTool takes over the move to the home page.
        AccountLoginSucceededTool.getInstance().toHomePage(this);
    }

    @Override
    public void toCreateFamilyActivity() {
        Intent intent = new Intent(this, FamilyCreateSelectAddressActivity.class);
        // NEW_TASK with CLEAR_TASK clears every activity in the task, so back from family creation
        // cannot return to sign-up.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
