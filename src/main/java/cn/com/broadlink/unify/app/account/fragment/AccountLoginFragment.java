/*
 * Login screen that checks the account format locally, hands account and password to an injected
 * AccountLoginPresenter, and reacts to presenter callbacks through IAccountLoginView. Dependencies
 * are injected in onAttach. onViewCreated attaches the presenter, prefills the account from the
 * launching intent or the cached user, styles the logo area and binds listeners; onDestroy
 * detaches the presenter. Login can start from the button or from the keyboard action on the
 * password field, and a too-many-failures callback offers a jump to password reset.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.AppI18NResourceServicer;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

public class AccountLoginFragment extends BaseFragment implements IAccountLoginView {

    /**
     * Set by injection in onAttach, together with the presenter.
     */
    public BLEndpointDataManager      mEndpointDataManager;

    /**
     * Set by injection in onAttach and attached to this view in onViewCreated, so it is usable
     * only from then on.
     */
    public AccountLoginPresenter mAccountLoginPresenter;

    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView            mVAccountId;

    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.common_account_input_pw)
    public BLInputTextView            mVAccountPwd;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button                     mBtCommit;

    @BLViewInject(id = R.id.tv_account_no_account, textKey = R.string.common_account_signin_no_account)
    public TextView                   mTvNoAccount;

    @BLViewInject(id = R.id.tv_sign_up)
    public TextView                   mTvSignUp;

    @BLViewInject(id = R.id.tv_forget, textKey = R.string.common_account_signin_forget_password)
    public TextView                   mTvForget;

    @BLViewInject(id = R.id.iv_top_logo)
    public ImageView                  mIVLogo;

    @BLViewInject(id = R.id.logo_ad_tv)
    public TextView                   mTVADLogo;

    @BLViewInject(id = R.id.logo_tv)
    public TextView                   mTVLogo;

    /**
     * The account must look like a mobile number or an email; otherwise a toast is shown and
     * nothing is sent. The password is passed unchecked, because emptiness is already handled by
     * the button state.
     */
    private void loginAccount() {
        final String account = mVAccountId.getText();
        if(!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)){
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
            return;
        }
        mAccountLoginPresenter.login(account, mVAccountPwd.getText());
    }

    private void setListener() {

        // Each field's listener checks the other field, so the button is enabled only while both
        // hold text.
        mVAccountId.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isNotEmpty) {
                mBtCommit.setEnabled(isNotEmpty && !TextUtils.isEmpty(mVAccountPwd.getText()));
            }
        });
        mVAccountPwd.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isNotEmpty) {
                mBtCommit.setEnabled(isNotEmpty && !TextUtils.isEmpty(mVAccountId.getText()));
            }
        });
        mVAccountPwd.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, send, or the release of an enter key all count as submit; any other
                // action, including the enter key-down event, is reported as not handled.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEND) || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_UP == event.getAction())) {
                    // If either field is empty the action is still consumed, so nothing else
                    // happens on that key.
                    if (!TextUtils.isEmpty(mVAccountId.getText().toString()) && !TextUtils.isEmpty(mVAccountPwd.getText().toString())) {
                        loginAccount();
                    }
                    return true;
                }
                return false;
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                loginAccount();
            }
        });
        mTvSignUp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(mApplication, PrivacyTermActivity.class));
            }
        });
        mTvForget.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View arg0) {
                toAccountResetActivity();
            }
        });

        // Tapping the logo switches the in-app language to the system language.
        mIVLogo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                AppI18NResourceServicer.getInstance().switchLanguage(AppI18NLanguageHelper.info().getSystemLanguage());
                BLLogUtils.i("lang");
            }
        });
    }

    /**
     * Passes whatever is in the account field, possibly empty, to the reset screen.
     */
    private void toAccountResetActivity() {
        final Intent intent = new Intent(mApplication, AccountResetPasswordActivity.class);
        intent.putExtra("INTENT_ACCOUNT", mVAccountId.getText());
        startActivity(intent);
    }

    /**
     * Prefill order is the INTENT_ACCOUNT extra first, then the cached user's account; otherwise
     * the field is left as is.
     */
    public void initAccountView(Intent intent) {
        final String account = intent.getStringExtra("INTENT_ACCOUNT");
        if (!TextUtils.isEmpty(account)) {
            mVAccountId.setText(account);
        } else if (!TextUtils.isEmpty(BLAccountCacheHelper.userInfo().getAccount())) {
            mVAccountId.setText(BLAccountCacheHelper.userInfo().getAccount());
        }
        mTvSignUp.setText(new BLSpanUtils().append(BLMultiResourceFactory.text(R.string.common_account_sign_up_now)).setUnderline().create());

        // A neutral value of 1 shows the image logo, picked by whether the phone language contains
        // zh. Any other value shows the two text logos, at 22sp for zh and 20sp otherwise.
        if(APPSettingConfig.info().getNeutral().equals("1")){
            mIVLogo.setVisibility(View.VISIBLE);
            mTVLogo.setVisibility(View.GONE);
            mTVADLogo.setVisibility(View.GONE);
            if(BLPhoneUtils.getLanguage().contains("zh")){
                mIVLogo.setImageResource(R.mipmap.runlucky_logo_cn);
            }else{
                mIVLogo.setImageResource(R.mipmap.runlucky_logo_en);
            }
        }else{
            mIVLogo.setVisibility(View.GONE);
            mTVLogo.setVisibility(View.VISIBLE);
            mTVADLogo.setVisibility(View.VISIBLE);
            if(BLPhoneUtils.getLanguage().contains("zh")){
                mTVLogo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            }else{
                mTVLogo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }

        }
        // These texts are set whether or not the text logos are visible.
        mTVLogo.setText(BLMultiResourceFactory.text(R.string.common_loading_platform));
        mTVADLogo.setText(BLMultiResourceFactory.text(R.string.common_loading_ad_netural));
    }

    /**
     * The cancel button has no handler; confirm opens password reset with the typed account.
     */
    @Override
    public void loginErrorTooManyTimes() {
        BLAlertDialog.Builder(getActivity()).setMessage(BLMultiResourceFactory.text(R.string.common_account_getpassword_multiple_input_pw_error)).setCacelButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_try_again), null).setConfimButton(BLMultiResourceFactory.text(R.string.common_account_getpassword_reset_password), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(final Button button) {
                toAccountResetActivity();
            }
        }).show();
    }

    /**
     * In the fragment lifecycle onAttach runs before onViewCreated, which relies on the presenter
     * already being set here.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // inject the presenter and data manager into this fragment
        ActivityHelper.inject(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter field is only ever set by injection.
        if (mAccountLoginPresenter != null) {
            mAccountLoginPresenter.detachView();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountLoginPresenter.attachView(this);
        initAccountView(getActivity().getIntent());
        setListener();
    }

    /**
     * Builds a new logging-in dialog on every call rather than reusing one.
     */
    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in));
    }

    @Override
    public void toCreateFamilyActivity() {
        Intent target = new Intent(mApplication, FamilyCreateSelectAddressActivity.class);
        startActivity(target);
    }

    /**
     * Navigation after a successful login is delegated to AccountLoginSucceededTool with the host
     * activity.
     */
    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_account_login;
    }
}
