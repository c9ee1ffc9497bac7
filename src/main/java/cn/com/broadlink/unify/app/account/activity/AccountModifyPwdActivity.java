/*
 * Lets the user change the account password with old and new password inputs, a commit button, two
 * error lines and a password-rule hint. The activity acts as IAccountModifyPwdView for
 * AccountModifyPwdPresenter, which is attached once views and listeners exist and detached in
 * onDestroy. An edit to either field clears both error lines and re-evaluates the button, and a
 * click passes both raw texts to modifyPassword. The presenter then calls back
 * checkNewPasswordFormat, oldPasswordError and the success or failure methods, which switch
 * between the error lines and the hint.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountTools;
import cn.com.broadlink.unify.app.account.view.IAccountModifyPwdView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class AccountModifyPwdActivity extends TitleActivity implements IAccountModifyPwdView {

    /**
     * AccountModifyPwdActivity_MembersInjector writes this field.
     */
    @Inject
    public AccountModifyPwdPresenter mAccountModifyPwdPresenter;

    @BLViewInject(id = R.id.v_account_pwd_old, hintKey = R.string.common_account_info_updata_input_original_password)
    public BLInputTextView  mVAccountPwdOld;
    @BLViewInject(id = R.id.v_account_pwd_new, hintKey = R.string.common_account_info_updata_input_new_password)
    public BLInputTextView  mVAccountPwdNew;

    @BLViewInject(id = R.id.tv_password_error_hint)
    public TextView         mTVPassordError;
    @BLViewInject(id = R.id.tv_other_error_hint)
    public TextView         mTVOtherError;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_finish)
    public Button           mBtCommit;

    @BLViewInject(id = R.id.tv_new_password_hint, textKey = R.string.common_account_pw_rule_letter_number)
    public TextView         mTVNewPasswordHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify_pwd);
        // Injection comes before initViews, setListeners and attachView, because all three use the
        // injected fields.
        ActivityHelper.inject(this);

        initViews();
        setListeners();

        mAccountModifyPwdPresenter.attachView(this);
    }

    private void initViews() {
        setBackBlackVisible();
        setTitle(R.string.common_account_info_updata_modify_password);
        mVAccountPwdOld.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mVAccountPwdNew.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    private void setListeners() {
        mVAccountPwdNew.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isSuccess) {
                mTVOtherError.setVisibility(View.GONE);
                mTVPassordError.setVisibility(View.GONE);
                // Each edit of the new password brings the rule hint back, since checkPwdFormat
                // and most failures hide it.
                mTVNewPasswordHint.setVisibility(View.VISIBLE);
                // isSuccess covers only the field that just changed. The other field is checked
                // only for being non-empty.
                mBtCommit.setEnabled(isSuccess && !TextUtils.isEmpty(mVAccountPwdOld.getText()));
            }
        });

        mVAccountPwdOld.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isSuccess) {
                mTVOtherError.setVisibility(View.GONE);
                mTVPassordError.setVisibility(View.GONE);
                // Edits to the old password do not restore the rule hint.
                mBtCommit.setEnabled(isSuccess && !TextUtils.isEmpty(mVAccountPwdNew.getText()));
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mAccountModifyPwdPresenter.modifyPassword(mVAccountPwdOld.getText(), mVAccountPwdNew.getText());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAccountModifyPwdPresenter != null) {
            mAccountModifyPwdPresenter.detachView();
        }
    }

    @Override
    public boolean checkNewPasswordFormat() {
        return checkPwdFormat(mVAccountPwdNew.getText());
    }

    @Override
    public void oldPasswordError(BLBaseResult result) {
        mTVPassordError.setVisibility(View.VISIBLE);
        mTVPassordError.setText(BLHttpErrCodeMsgUtils.errorMsg(result));
    }

    /**
     * When AccountTools.isPassword rejects p, the rule text moves from the hint line into the
     * error line and false is returned. Otherwise nothing changes and true is returned.
     */
    private boolean checkPwdFormat(String p) {
        if (!AccountTools.isPassword(p)) {
            mTVOtherError.setVisibility(View.VISIBLE);
            mTVOtherError.setText(BLMultiResourceFactory.text(R.string.common_account_pw_rule_letter_number));
            mTVNewPasswordHint.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    @Override
    public void onModifyPasswordSuccess() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_notice_modified_success));
        back();
    }

    @Override
    public void onModifyPasswordFailed(BLBaseResult result) {
        // A non-null result that succeeded is ignored here, so a success passed to this method
        // shows nothing.
        if (result != null && result.succeed()) {
            return;
        }
        String desc = BLHttpErrCodeMsgUtils.errorMsg(result);
        // Status -1006 goes to the line under the password fields and leaves the hint as it is.
        // Every other status, and a null result, hides the hint and fills the other error line.
        // For example, a null result takes the else branch with the text that errorMsg(null)
        // returns.
        if (result != null && result.getStatus() == -1006) {
            mTVPassordError.setVisibility(View.VISIBLE);
            mTVPassordError.setText(desc);
        } else {
            mTVNewPasswordHint.setVisibility(View.GONE);
            mTVOtherError.setVisibility(View.VISIBLE);
            mTVOtherError.setText(desc);
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog with the "saving" text is built on each call.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
