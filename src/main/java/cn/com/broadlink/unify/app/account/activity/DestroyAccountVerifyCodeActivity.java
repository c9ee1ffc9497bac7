/*
 * Second step of account deletion: the user asks for a code, types it, confirms, and the code is
 * checked remotely. ActivityHelper.inject fills the presenter field, and attachView runs before
 * any listener can call the presenter. The input's resend action calls sendDestoryRegVcode;
 * onVCodeSendSucc then starts the countdown. The next button opens a confirmation dialog whose
 * confirm button validates the input locally and only then calls checkVerifyCode. checkVodeSucc
 * forwards the account, the typed code and the contact record to DestroyAccountActivity and
 * finishes.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Pattern;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IDestroyAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class DestroyAccountVerifyCodeActivity extends TitleActivity implements
    IDestroyAccountVerifyCodeView {
    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_account_delete_verify_code)
    public TextView               mTvTip;
    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView   mVerifyCode;
    @BLViewInject(id = R.id.bt_next, textKey = R.string.common_account_delete_entrance)
    public Button                 mBtnext;
    /**
     * Has no text key; its text comes from showErrorTip or from the local validation branch.
     */
    @BLViewInject(id = R.id.tv_error)
    public TextView               mTvError;

    /**
     * The phone or email chosen on the previous screen; used in the tip text, in sending the code,
     * in checking it and as "INTENT_ACCOUNT".
     */
    public String                 mAccount;

    public BLProgressDialog       mProgessDialog;

    /**
     * Assigned by DestroyAccountVerifyCodeActivity_MembersInjector, so it is null until
     * ActivityHelper.inject runs.
     */
    public AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter;

    @Override
    public BLProgressDialog progressDialog() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_destory_account_verify_code);
        mAccountSendVerifyCodePresenter.attachView(this);

        initData();
        initView();
        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so the keyboard is requested again when the window regains
        // focus.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mVerifyCode.getEditText());
        }
    }

    private void initData() {
        mAccount = getIntent().getStringExtra("INTENT_VALUE");
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_entrance));//注销入口

        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));// 发送验证码

        mProgessDialog = BLProgressDialog.createDialog(this);

        String[] accountArr = String.format(
            BLMultiResourceFactory.text(R.string.common_account_delete_verify_code), mAccount)
            .split(Pattern.quote(mAccount));
        BLSpanUtils spanUtils = new BLSpanUtils();// 已发送验证码至******

        //  已发送验证码至
        spanUtils.append(accountArr[0]).setForegroundColor(getResources().getColor(R.color.text_hint));
        // 账户
        spanUtils.append(mAccount).setBold()
            .setForegroundColor(getResources().getColor(R.color.text_emphasis));

        // split drops a trailing empty string, so when the account ends the sentence the array has
        // length 1 and this part is skipped.
        if (accountArr.length > 1) {
            spanUtils.append(accountArr[1]).setForegroundColor(getResources().getColor(R.color.text_hint));
        }

        mTvTip.setText(spanUtils.create());
    }


    private void toDestoryActivity() {
        // Reads the record passed in by the tip screen from this activity's own intent, only to
        // pass it on unchanged.
        BLGetUserPhoneAndEmailResult mUserPhoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        Intent intent = new Intent(DestroyAccountVerifyCodeActivity.this, DestroyAccountActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mAccount);
        intent.putExtra("INTENT_CODE", mVerifyCode.getText());
        intent.putExtra("INTENT_DATA", mUserPhoneAndEmailResult);
        startActivity(intent);
        finish();
    }


    private void setListener() {
        //取消
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel),
            getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });

        mBtnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is validated or sent until the user confirms in this dialog; cancel
                // simply closes it.
                BLAlertDialog.Builder(DestroyAccountVerifyCodeActivity.this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_pop_up_delete_account_content))
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_pop_up_delete_account_button_delete),new BLAlertDialog.OnBLDialogBtnListener(){
                        @Override
                        public void onClick(Button btn) {
                            // An empty code returns silently, with no error text.
                            if (TextUtils.isEmpty(mVerifyCode.getText())) {
                                return;
                            }
                            // Special characters, emoji or whitespace-only input show a local
                            // error and never reach the presenter.
                            if (BLRegexUtils.isSpecialChar(mVerifyCode.getText()) || BLRegexUtils.isEmoji(mVerifyCode.getText())
                                || mVerifyCode.getText().trim().length() == 0) {
                                mTvError.setVisibility(View.VISIBLE);
                                mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                                return;
                            }
                            // A successful check comes back through checkVodeSucc; the progress
                            // dialog is handed over for the request.
                            mAccountSendVerifyCodePresenter.checkVerifyCode(mAccount,mVerifyCode.getText(),mProgessDialog);
                        }
                    }).show();

            }
        });

        // Each change clears the error and enables the next button exactly when the callback's
        // flag is true.
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean isReSendVisible) {
                mTvError.setVisibility(View.GONE);
                mBtnext.setEnabled(isReSendVisible);
            }
        });

        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Sends a deletion code to mAccount; success arrives in onVCodeSendSucc.
                mAccountSendVerifyCodePresenter.sendDestoryRegVcode(mAccount, mProgessDialog);
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(msg);
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        mProgessDialog.dismiss();
        // The countdown starts only after a successful send, not on the tap itself.
        mVerifyCode.startCount();
    }
    

    @Override
    public void onVCodeSendFailed(BLBaseResult result) {
        mProgessDialog.dismiss();
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }


    @Override
    public void checkVodeSucc() {
        // Leaves for the final deletion screen; toDestoryActivity finishes this one.
        toDestoryActivity();
    }
}
