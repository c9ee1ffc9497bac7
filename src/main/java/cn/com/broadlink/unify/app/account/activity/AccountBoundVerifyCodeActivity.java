/*
 * Verifies the address a code was sent to and binds it to the account. The countdown starts as
 * soon as the screen opens, with no send from here. One presenter handles resends and the other
 * sends the bind request with the typed code. Both presenters report back through the view
 * callbacks at the end. A send success restarts the countdown. Any failure fills the single error
 * line. A bind success shows a toast and leaves the screen. Both presenters are attached in
 * onCreate after injection and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IAccountModifyPhoneOrEmailView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Binds the email ("INTENT_NAME") a code was just sent to: the code typed here binds it to the
 * account. Another code can be asked for once the countdown ends.
 */
public class AccountBoundVerifyCodeActivity extends TitleActivity implements IAccountVerifyCodeView, IAccountModifyPhoneOrEmailView {

    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    public AccountModifyPhoneOrEmailPresenter mAccountModifyPhoneOrEmailPresenter;

    @BLViewInject(id = R.id.tv_tip)
    public TextView mTvTip;

    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;

    @BLViewInject(id = R.id.tv_error)
    public TextView mTvError;

    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_general_button_finish)
    public Button mBtCommit;

    public String mAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The presenter fields are never assigned in this class, so they come from this injection,
        // and the attachView calls below depend on it having run.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destory_account_verify_code);
        setTitle(R.string.common_account_input_verification_code);
        setBackBlackVisible();
        mAccountSendVerifyCodePresenter.attachView(this);
        mAccountModifyPhoneOrEmailPresenter.attachView(this);

        // The address is kept in a field, because the resend and the bind request both reuse it
        // after onCreate.
        mAccount = getIntent().getStringExtra("INTENT_NAME");
        mTvTip.setText(BLMultiResourceFactory.text(R.string.common_account_vcode_sent_to, mAccount));
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        // The code already went out before this screen opened, so only the countdown is started
        // here and nothing is sent.
        mVerifyCode.startCount();
        setListener();
    }

    private void setListener() {
        // The callback reports whether a code is typed. Each change hides the last error, and
        // commit is enabled only while the code field is non-empty.
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean hasCode) {
                mTvError.setVisibility(View.GONE);
                mBtCommit.setEnabled(hasCode);
            }
        });
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A resend goes to the same address. If it succeeds, onVCodeSendSucc restarts the
                // countdown; if it fails, the message appears in the error line.
                mAccountSendVerifyCodePresenter.sendModifyVCode(mAccount);
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Sends the stored address with the code as typed; the outcome arrives in
                // onModifySuccess or onModifyFailed.
                mAccountModifyPhoneOrEmailPresenter.modifyPhoneOrEmail(mAccount, mVerifyCode.getText());
            }
        });
    }

    /**
     * Errors from both presenters share this one view, and it is hidden again on the next edit of
     * the code.
     */
    private void showError(String msg) {
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks keep detach from running on a presenter field that was never set.
        if (mAccountSendVerifyCodePresenter != null) {
            mAccountSendVerifyCodePresenter.detachView();
        }
        if (mAccountModifyPhoneOrEmailPresenter != null) {
            mAccountModifyPhoneOrEmailPresenter.detachView();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call creates a new dialog for the presenters to show while a request runs.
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
    public void onModifySuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_notice_modified_success));
        // The bind succeeded, so the screen closes through back() after the toast.
        back();
    }

    @Override
    public void onModifyFailed(BLBaseResult result) {
        showError(BLHttpErrCodeMsgUtils.errorMsg(result));
    }
}
