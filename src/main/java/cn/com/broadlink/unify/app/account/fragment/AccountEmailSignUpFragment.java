/*
 * Drives the email step of sign-up. It resolves a country entry for the account region, shows it
 * on the server row, validates the typed email and hands it to a registered OnCommitListener.
 * Country state lives in mCountryZipCodeInfo. Each time the fragment becomes visible, initData
 * fills it from the stored country code or from the current host's default, and initView renders
 * it. Picking another country through SelectCountryServerActivity comes back in onActivityResult,
 * which restarts the host activity when the code changes. The host can call accountExist or
 * showErrorTip to report server-side results.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountEmailSignUpFragment extends BaseFragment {
    /**
     * Request code passed to startActivityForResult for the country picker and matched in
     * onActivityResult; results with any other code leave the country untouched.
     */
    public static final int       REQUEST_CODE_SELECT_COUNTRY = 1;

    /**
     * Receives the validated email; it may stay null, in which case a valid commit is simply
     * dropped.
     */
    public OnCommitListener       mOnCommitListener;

    @BLViewInject(id = R.id.tv_error_eamil, textKey = R.string.common_account_email_format_error)
    public TextView               mTVErrorEamil;

    @BLViewInject(hintKey = R.string.common_account_signup_input_email, id = R.id.v_email)
    public BLInputTextView        mVEmail;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_general_button_next)
    public Button                 mBtCommit;

    @BLViewInject(id = R.id.ll_select_server)
    public RelativeLayout         mLLSelectServer;

    @BLViewInject(id = R.id.tv_server_name)
    public TextView               mTvSelectServer;

    @BLViewInject(id = R.id.select_country_tip, textKey = R.string.common_account_after_registration_cannot_be_modified)
    public TextView               mTvSelectCountryTip;

    /**
     * Country entry currently shown on the server row, and also sent to the picker as its starting
     * selection; null when neither the stored code nor the host default matches a provider entry.
     */
    public CountryZipCodeInfo     mCountryZipCodeInfo;

    public static AccountEmailSignUpFragment newInstance() {
        return new AccountEmailSignUpFragment();
    }

    /**
     * Scans every group of the provider's grouped country map and returns the first entry whose
     * country code equals the argument. Returns null when none matches, including for a null code,
     * since equals then never succeeds.
     */
    private CountryZipCodeInfo getCountryZipCodeInfo(final String countryCode) {
        final Map<String, ArrayList<CountryZipCodeInfo>> groupedCountryMap = CountryZipCodeProvider.getInstance().getGroupedCountryMap();
        for (final Map.Entry<String, ArrayList<CountryZipCodeInfo>> mapEntry : groupedCountryMap.entrySet()) {
            final List<CountryZipCodeInfo> mapValue = mapEntry.getValue();
            for (final CountryZipCodeInfo info : mapValue) {
                if(info.getCountryCode().equals(countryCode)){
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Finds the server whose host equals the given host and maps its default country code through
     * getCountryZipCodeInfo; returns null if no server matches or its default code has no entry.
     */
    private CountryZipCodeInfo getDefaultCountryZipCodeInfo(final String host) {
        final List<APPServerInfo> appServerInfos = AppServiceManager.getInstance().serverList(getActivity());
        for (APPServerInfo info : appServerInfos) {
            if(info.getHost().equals(host)){
                return getCountryZipCodeInfo(info.getDefaultCountryCode());
            }
        }
        return null;
    }

    /**
     * A stored country code always wins. Without one, the host's default is looked up and written
     * back, so later calls take the first branch.
     */
    private void initData() {
        final String countryCode = APPSettingConfig.info().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            mCountryZipCodeInfo = getCountryZipCodeInfo(countryCode);
        } else {
            mCountryZipCodeInfo = getDefaultCountryZipCodeInfo(APPSettingConfig.info().getHost());
            if (mCountryZipCodeInfo != null) {
                // Only a found entry is persisted, so the stored code stays empty when no default
                // exists and the lookup is tried again on the next visibility change.
                APPSettingConfig.info().setCountryCode(mCountryZipCodeInfo.getCountryCode());
            }
        }
    }

    /**
     * Renders the server row from mCountryZipCodeInfo, so it must run after initData or after a
     * picker result updates the field; it also forces an email keyboard on the input.
     */
    private void initView() {
        // With no resolved entry, the label falls back to the raw stored code. contains matches a
        // 1 anywhere in it, so "1" or "10" both pick the china-mainland label, and so does an
        // empty code.
        if(mCountryZipCodeInfo == null){
            final String countryCode =  APPSettingConfig.info().getCountryCode();
            if (!TextUtils.isEmpty(countryCode)) {
                if(countryCode.contains("1")){
                    mTvSelectServer.setText(BLMultiResourceFactory.text(R.string.common_select_country_china_mainland));
                }else{
                    mTvSelectServer.setText(BLMultiResourceFactory.text(R.string.common_select_country_hmt_area));
                }
            } else {
                mTvSelectServer.setText(BLMultiResourceFactory.text(R.string.common_select_country_china_mainland));
            }
        } else {
            // Codes 81, 82 and 71 share the hmt-area label and code 1 gets the china-mainland
            // label; any other code shows the entry's own country name.
            if(mCountryZipCodeInfo.getCountryCode().equals("81") || mCountryZipCodeInfo.getCountryCode().equals("82") || mCountryZipCodeInfo.getCountryCode().equals("71")){
                mTvSelectServer.setText(BLMultiResourceFactory.text(R.string.common_select_country_hmt_area));
            }else if(mCountryZipCodeInfo.getCountryCode().equals("1")){
                mTvSelectServer.setText(BLMultiResourceFactory.text(R.string.common_select_country_china_mainland));
            }else{
                mTvSelectServer.setText(mCountryZipCodeInfo.getCountryName());
            }
        }
        mVEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    private void setListener() {
        // Each edit enables the button only while the field has text, and hides a stale format or
        // server error.
        mVEmail.addContentChangedListener(new BLInputTextView.OnContentChangedListener() {
            @Override
            public void onChanged(boolean isNotEmpty) {
                mBtCommit.setEnabled(isNotEmpty);
                mTVErrorEamil.setVisibility(View.GONE);
            }
        });

        // Validation happens on click, not while typing: a malformed address shows the error line
        // and never reaches the listener.
        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (!BLRegexUtils.isEmail(mVEmail.getText())) {
                    mTVErrorEamil.setVisibility(View.VISIBLE);
                    return;
                }
                if (mOnCommitListener != null) {
                    mOnCommitListener.onCommit(mVEmail.getText());
                }
            }
        });

        // Opens the picker with the current entry, which may be null; the answer comes back
        // through onActivityResult under REQUEST_CODE_SELECT_COUNTRY.
        mLLSelectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                intent.setClass(getActivity(), SelectCountryServerActivity.class);
                intent.putExtra("INTENT_DATA", (Parcelable) mCountryZipCodeInfo);
                startActivityForResult(intent, REQUEST_CODE_SELECT_COUNTRY);
            }
        });
    }

    /**
     * Used when the address is already registered. The confirm button opens the login screen
     * chosen by the new-UE flag, with the typed email prefilled as INTENT_ACCOUNT, and then
     * finishes the host activity.
     */
    public void accountExist() {
        BLAlertDialog.Builder(getContext()).setMessage(BLMultiResourceFactory.text(R.string.common_account_account_already_exists_login)).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).setConfimButton(BLMultiResourceFactory.text(R.string.common_account_signin_button_signin), new BLAlertDialog.OnBLDialogBtnListener() {
            @Override
            public void onClick(final Button button) {
                Intent mIntent;
                if(AppFunctionConfigs.account.isNewUeVersion()) {
                     mIntent = new Intent(mApplication, BroadlinkAccountLoginActivity.class);
                } else {
                    mIntent = new Intent(mApplication, AccountLoginActivity.class);
                }
                mIntent.putExtra("INTENT_ACCOUNT", mVEmail.getText());
                startActivity(mIntent);
                getActivity().finish();
            }
        }).show();
    }

    public void inputRequestFocus() {
        BLKeyboardUtils.showSoftInput(mVEmail.getEditText());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_COUNTRY) {
            mTVErrorEamil.setVisibility(View.GONE);
            final CountryZipCodeInfo mCountryZipCodeInfoSelected = data.getParcelableExtra("INTENT_DATA");
            // A first selection or a changed code restarts the host activity; picking the same
            // code again only refreshes the label.
            if (mCountryZipCodeInfo == null || !mCountryZipCodeInfoSelected.getCountryCode().equals(mCountryZipCodeInfo.getCountryCode())) {
                ((AccountSignUpInputAccountActivity) getActivity()).restartActivity();
            }
            mCountryZipCodeInfo = mCountryZipCodeInfoSelected;
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Settings are re-read every time the page becomes visible, so a code stored elsewhere
        // shows up. initData must precede initView because the view reads the field that initData
        // fills.
        if (isVisible) {
            initData();
            initView();
            inputRequestFocus();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound once per created view, while data loading waits for visibility.
        setListener();
    }

    public void setOnCommitListener(final OnCommitListener onCommitListener) {
        mOnCommitListener = onCommitListener;
    }

    /**
     * Shows the given text in the email error line in place of its format message; the next edit
     * hides it again.
     */
    public void showErrorTip(final String content) {
        mTVErrorEamil.setVisibility(View.VISIBLE);
        mTVErrorEamil.setText(content);
    }

    /**
     * Callback that receives the email once it passes the format check.
     */
    public static interface OnCommitListener {
        void onCommit(String email);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_account_email_sign_up;
    }
}
