/*
 * Screen where the user enters an email address, either to bind one or to change it, depending on
 * the INTENT_ACTION extra. A well-formed address goes to the injected presenter, which answers
 * through onVCodeSendSucc or onVCodeSendFailed. Success opens AccountBoundVerifyCodeActivity with
 * the email and the incoming INTENT_VALUE, then calls back(); failure shows a message under the
 * input. The presenter is injected in onCreate, attached in initView and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * 绑定邮箱
 */
public class AccountBoundEmailActivity extends TitleActivity implements IAccountVerifyCodeView {

    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_signup_input_email)
    public BLInputTextView mVAccountId;

    @BLViewInject(id = R.id.tv_input_error_hint)
    public TextView        mErrorHint;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button          mBtCommit;

    /**
     * Read from INTENT_ACTION. Only TYPE_BIND_EMAIL selects the binding title and tip; any other
     * value, or a missing extra, selects the change-email texts.
     */
    public String mActionType;

    @BLViewInject(id = R.id.tv_bound_eamil_hint)
    public TextView mTvTip;

    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which calls attachView on the presenter this sets.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_account_bound_email);
        setBackBlackVisible();
        setListeners();
        initView();
    }

    private void initView() {
        // The email input variation asks the keyboard for an email layout.
        mVAccountId.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mActionType = getIntent().getStringExtra("INTENT_ACTION");
        if("TYPE_BIND_EMAIL".equals(mActionType)){
            setTitle(BLMultiResourceFactory.text(R.string.common_account_quicklogin_binding_email));
            mTvTip.setText(BLMultiResourceFactory.text(R.string.common_account_quicklogin_binding_email_text));
        }else{
            setTitle(BLMultiResourceFactory.text(R.string.common_account_change_email));
            mTvTip.setText(BLMultiResourceFactory.text(R.string.common_account_use_new_email_tips));
        }
        mAccountSendVerifyCodePresenter.attachView(this);
    }

    private void setListeners() {
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isHasText) {
                // Any edit hides an earlier error, and the button is enabled only while the field
                // has text, so an empty field can't be submitted.
                mErrorHint.setVisibility(View.GONE);
                mBtCommit.setEnabled(isHasText);
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                final String email = mVAccountId.getText();
                // A malformed address shows the format error and returns before the presenter is
                // called, so no code is sent.
                if (!BLRegexUtils.isEmail(email)) {
                    mErrorHint.setVisibility(View.VISIBLE);
                    mErrorHint.setText(BLMultiResourceFactory.text(R.string.common_account_email_format_error));
                    return;
                }
                mAccountSendVerifyCodePresenter.sendModifyVCode(email);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches only if injection actually set the presenter.
        if(mAccountSendVerifyCodePresenter != null){
            mAccountSendVerifyCodePresenter.detachView();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns a new dialog with the sending text on each call.
        BLProgressDialog dialog = BLProgressDialog.createDialog(this, this.getString(R.string.common_account_signup_sending));
        return dialog;
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        Intent intent = new Intent(mApplication, AccountBoundVerifyCodeActivity.class);
        intent.putExtra("INTENT_NAME", mVAccountId.getText());
        // INTENT_VALUE is copied from this screen's own intent to the verification screen.
        intent.putExtra("INTENT_VALUE", getIntent().getStringExtra("INTENT_VALUE"));
        startActivity(intent);
        back();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult failed) {
        mErrorHint.setVisibility(View.VISIBLE);
        // Error -1003 gets the mail-already-bound text; any other code is turned into a message by
        // BLHttpErrCodeMsgUtils.
        if(failed.getError() == -1003){
            mErrorHint.setText(BLMultiResourceFactory.text(R.string.common_error_account_mail_been_bound));
        }else{
            mErrorHint.setText(BLHttpErrCodeMsgUtils.errorMsg(failed));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The keyboard is shown every time the window gains focus, not only on first display.
        if(hasFocus){
            BLKeyboardUtils.showSoftInput(mVAccountId.getEditText());
        }
    }
}
