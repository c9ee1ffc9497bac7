/*
 * Logs the vendor account in with a one-time code. The account is typed, or taken from the hosting
 * BroadlinkAccountLoginActivity; AccountFastVeriCodePresenter asks for a code, and the account and
 * code then go to ThirdAccountLoginPresenter.fastLogin. Both presenters are attached in
 * onViewCreated and detached in onDestroy. This fragment is their view: it gets the send result,
 * gives the progress dialog and names the page to go to next. The calling code beside the account
 * comes from the activity, else from the app's country setting, and can be replaced by one picked
 * on the country search screen.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.app.Activity;
import android.content.Context;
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
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SearchCountryZipCodeActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.ui.widget.BLInputCountdownView;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.List;

/**
 * The vendor account's login by a verification code sent to its email or phone. The calling code
 * of a phone's country is shown beside the account and can be looked up by country.
 */
public class BroadLinkLoginByVCodeFragment extends BaseFragment implements IAccountVerifyCodeView, IThirdAccountLoginView {

    /**
     * onActivityResult uses this code to tell the country search screen's answer from other
     * results.
     */
    public static final int REQUEST_CODE_ZIP_CODE = 11;

    public AccountFastVeriCodePresenter mAccountFastVeriCodePresenter;

    public ThirdAccountLoginPresenter mThirdAccountLoginPresenter;

    /**
     * No textKey: the text is the "+" calling code, which onViewCreated and onActivityResult set.
     */
    @BLViewInject(id = R.id.tv_code)
    public TextView mTvPhoneCode;

    @BLViewInject(id = R.id.v_account_id, hintKey = R.string.common_account_input_id)
    public BLInputTextView mVAccountId;

    @BLViewInject(id = R.id.v_verify_code, hintKey = R.string.common_account_input_verification_code)
    public BLInputCountdownView mVerifyCode;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_signin_button_signin)
    public Button mBtCommit;

    @BLViewInject(id = R.id.tv_switch_login, textKey = R.string.common_account_login_by_password)
    public TextView mTvSwitchLogin;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, before onViewCreated first uses the presenter fields, which
        // this class never assigns.
        ActivityHelper.inject(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_broadlink_login_by_vcode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAccountFastVeriCodePresenter.attachView(this);
        mThirdAccountLoginPresenter.attachView(this);
        // The cast holds only while BroadlinkAccountLoginActivity hosts this fragment; the account
        // it was opened with is shown prefilled.
        BroadlinkAccountLoginActivity activity = (BroadlinkAccountLoginActivity) getActivity();
        if (!TextUtils.isEmpty(activity.mIntentAccount)) {
            mVAccountId.setText(activity.mIntentAccount);
        }
        // A calling code handed to the activity wins, and the app's country setting is looked up
        // only when that code is empty. For example, a setting that matches a country whose area
        // code is 44 shows "+44", and one that matches no country leaves the text empty.
        String phoneCode = activity.mIntentPhoneCode;
        if (TextUtils.isEmpty(phoneCode)) {
            CountryZipCodeInfo country = countryOf(APPSettingConfig.info().getCountryCode());
            phoneCode = country != null ? country.getCountryAreaCode() : null;
        }
        mTvPhoneCode.setText(TextUtils.isEmpty(phoneCode) ? "" : "+" + phoneCode);
        // The code field expects digits, so it asks for a numeric keyboard.
        mVerifyCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCode.setRightTextView(BLMultiResourceFactory.text(R.string.common_account_register_send_verification_code));
        setListener();
    }

    /**
     * Scans every group of the provider's grouped country map and returns the first country with
     * the given code. It returns null when none has it, and onViewCreated turns that into an empty
     * calling code.
     */
    private CountryZipCodeInfo countryOf(String countryCode) {
        for (List<CountryZipCodeInfo> group : CountryZipCodeProvider.getInstance().getGroupedCountryMap().values()) {
            for (CountryZipCodeInfo info : group) {
                if (info.getCountryCode().equals(countryCode)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Accepts a phone number or an email, as the two regex checks judge them; anything else shows
     * a format toast and returns false. The resend action and the sign-in action both call this
     * before they reach a presenter.
     */
    private boolean checkAccount(String account) {
        if (!BLRegexUtils.isMobileSimple(account) && !BLRegexUtils.isEmail(account)) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_phone_or_email_format_error));
            return false;
        }
        return true;
    }

    private void setListener() {
        mTvPhoneCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The pick comes back in onActivityResult under REQUEST_CODE_ZIP_CODE.
                startActivityForResult(new Intent(getActivity(), SearchCountryZipCodeActivity.class), REQUEST_CODE_ZIP_CODE);
            }
        });
        mVerifyCode.setOnReSendClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A code is requested only for a well-formed account; the countdown starts in
                // onVCodeSendSucc, not here.
                if (checkAccount(mVAccountId.getText())) {
                    mAccountFastVeriCodePresenter.sendFastLoginVCode(mVAccountId.getText());
                }
            }
        });
        mVerifyCode.setVisiableListener(new BLInputCountdownView.OnVisibleChangeListener() {
            @Override
            public void onCallback(boolean hasCode) {
                // Sign-in is enabled only when a code is present and the account field is not
                // empty.
                mBtCommit.setEnabled(hasCode && !TextUtils.isEmpty(mVAccountId.getText()));
            }
        });
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (checkAccount(mVAccountId.getText())) {
                    mThirdAccountLoginPresenter.fastLogin(mVAccountId.getText(), mVerifyCode.getText());
                }
            }
        });
        mTvSwitchLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ((BroadlinkAccountLoginActivity) getActivity()).switchFragment(BroadlinkAccountLoginActivity.TAB_LOGIN_BY_PASSWORD);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ZIP_CODE && resultCode == Activity.RESULT_OK) {
            // The chosen country arrives as a Parcelable under "INTENT_DATA", and only its calling
            // code is shown, with "+" in front. Cancelled picks and other request codes change
            // nothing here.
            CountryZipCodeInfo info = data.getParcelableExtra("INTENT_DATA");
            mTvPhoneCode.setText("+" + info.getCountryAreaCode());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After detaching, a send still in flight no longer reaches this view, because
        // AccountFastVeriCodePresenter checks isViewAttached before it answers.
        if (mAccountFastVeriCodePresenter != null) {
            mAccountFastVeriCodePresenter.detachView();
        }
        if (mThirdAccountLoginPresenter != null) {
            mThirdAccountLoginPresenter.detachView();
        }
    }

    /**
     * The presenter calls this on every send, so a new dialog without a message is made each time.
     */
    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        // Starts the code field's countdown once the server has accepted the send.
        mVerifyCode.startCount();
    }

    @Override
    public void onVCodeSendFailed(BLBaseResult result) {
        // A refused send, or a network error that the presenter turned into a result, is shown as
        // a message.
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }

    /**
     * Navigation callbacks: the home page through AccountLoginSucceededTool, or family creation
     * started from the application context.
     */
    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(mApplication, FamilyCreateSelectAddressActivity.class));
    }
}
