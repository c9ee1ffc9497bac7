/*
 * Logs the vendor account in with email or phone and password inside
 * BroadlinkAccountLoginActivity, whose account extra prefills the field. The two fields keep the
 * sign-in button enabled only while both hold text. A tap checks the account's format and only
 * then calls AccountLoginPresenter.login. That presenter, attached in onViewCreated and detached
 * in onDestroy, answers through this view: a progress dialog, a prompt after too many wrong
 * passwords, or the page to go to next. The forget link and that prompt both open the password
 * reset screen with the typed account.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The vendor account's login by email or phone and password, as on the classic login screen.
 */
public class BroadlinkLoginByPasswordFragment extends BaseFragment implements IAccountLoginView {

    public AccountLoginPresenter mAccountLoginPresenter;

    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;

    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView mVAccountPwd;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button mBtCommit;

    @BLViewInject(id = R.id.tv_forget, textKey = R.string.common_account_signin_forget_password)
    public TextView mTvForget;

    @BLViewInject(id = R.id.tv_switch_login, textKey = R.string.common_account_login_by_vcode)
    public TextView mTvSwitchLogin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, so the presenter field, which this class never assigns, is
        // set before onViewCreated attaches it.
        ActivityHelper.inject(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_broadlink_login_by_password;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountLoginPresenter.attachView(this);
        // The cast needs BroadlinkAccountLoginActivity as the host; its account extra is shown
        // only when it is not empty.
        String account = ((BroadlinkAccountLoginActivity) getActivity()).mIntentAccount;
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        }
        setListener();
    }

    private void setListener() {
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountPwd.getText()));
            }
        });
        mVAccountPwd.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean hasText) {
                mBtCommit.setEnabled(hasText && !TextUtils.isEmpty(mVAccountId.getText()));
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The format check runs on tap, not while typing, so a tap on an enabled button
                // can still stop here with a toast.
                String account = mVAccountId.getText();
                if (!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
                    return;
                }
                // The password is not checked here; the presenter gets it as typed.
                mAccountLoginPresenter.login(account, mVAccountPwd.getText());
            }
        });
        mTvForget.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toAccountResetActivity();
            }
        });
        mTvSwitchLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ((BroadlinkAccountLoginActivity) getActivity()).switchFragment(BroadlinkAccountLoginActivity.TAB_LOGIN_BY_VCODE);
            }
        });
    }

    /**
     * The forget link and the too-many-times prompt share this. The reset screen gets the typed
     * account under "INTENT_ACCOUNT", even when it is empty.
     */
    private void toAccountResetActivity() {
        Intent intent = new Intent(mApplication, AccountResetPasswordActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that was never set.
        if (mAccountLoginPresenter != null) {
            mAccountLoginPresenter.detachView();
        }
    }

    @Override
    public void loginErrorTooManyTimes() {
        // The cancel button has no listener of its own, so trying again means staying on this
        // screen; the confirm button opens the reset screen.
        BLAlertDialog.Builder(getActivity()).setMessage(BLMultiResourceFactory.text(R.string.common_account_getpassword_multiple_input_pw_error))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_try_again), null)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_reset_password), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        toAccountResetActivity();
                    }
                }).show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Unlike the code login, this dialog carries the "logging in" text.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in));
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    /**
     * Navigation callbacks: the home page through AccountLoginSucceededTool, or family creation
     * started from the application context.
     */
    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(mApplication, FamilyCreateSelectAddressActivity.class));
    }
}
