/*
 * Shows the account-deletion risk warning and lets the user pick phone or email verification
 * before deleting. onCreate reads the phone-and-email record from the "INTENT_DATA" extra before
 * initView and setListener run, because both read it. initView hides the button for any contact
 * value that is missing and colors four phrases inside one warning paragraph. A button tap stores
 * the chosen phone or email in mAccount. It then forwards that value and the same record to
 * DestroyAccountVerifyCodeActivity and closes this screen.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class DestroyAccountTipActivity extends TitleActivity implements
    IAccountVerifyCodeView {

    /**
     * Each BLViewInject field binds a layout view by id and names the localized string key for its
     * text or hint.
     */
    @BLViewInject(id = R.id.tip_title, textKey = R.string.common_account_delete_risk_warn_title)
    public TextView  mTipTitle;
    @BLViewInject(id = R.id.tip_title_one, textKey = R.string.common_account_delete_risk_warn_no_recover)
    public TextView  mTipTitleOne;
    @BLViewInject(id = R.id.tv_content_one, textKey = R.string.common_account_delete_risk_warn_no_sign_in)
    public TextView  mTvContentOne;
    @BLViewInject(id = R.id.tv_content_two, textKey = R.string.common_account_delete_risk_warn_no_product_detail)
    public TextView  mTvContentTwo;
    @BLViewInject(id = R.id.tv_title_two, textKey = R.string.common_account_delete_risk_warn_no_product_data)
    public TextView  mTvTitleTwo;
    @BLViewInject(id = R.id.tv_title_three, textKey = R.string.common_account_delete_risk_warn_system_applications)
    public TextView  mTvTitleThree;
    @BLViewInject(id = R.id.tv_content_three, textKey = R.string.common_account_delete_risk_warn_system_applications_detail)
    public TextView  mTvContentThree;
    @BLViewInject(id = R.id.tv_content_four, textKey = R.string.common_account_delete_risk_warn_tip)
    public TextView  mTvContentFour;
    @BLViewInject(id = R.id.btn_msg_auth, textKey = R.string.common_account_delete_verify_phone)
    public Button    mBtnMsgAuth;
    @BLViewInject(id = R.id.btn_email_auth, textKey = R.string.common_account_delete_verify_email)
    public Button    mBtnEmailAuth;
    @BLViewInject(id = R.id.tv_content_five, textKey = R.string.common_account_delete_safe_verify)
    public TextView  mTvContentFive;
    /**
     * Created in initView; the two verify-code callbacks dismiss it.
     */
    public BLProgressDialog  mProgessDialog;
    
    /**
     * Read from the "INTENT_DATA" extra in onCreate; it must be present, since initView calls
     * getPhone and getEmail on it with no null check.
     */
    public BLGetUserPhoneAndEmailResult mUserPhoneAndEmailResult;
    
    /**
     * Set by a button listener to the phone or the email just before toVerifyCodePage sends it on
     * as "INTENT_VALUE".
     */
    public String mAccount;


    private void initView() {

        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn));

        mProgessDialog = BLProgressDialog.createDialog(this);

        // TextUtils.isEmpty treats both null and "" as empty, so a record with no phone leaves
        // only the email button, and the reverse.
        if (TextUtils.isEmpty(mUserPhoneAndEmailResult.getPhone())) {
            mBtnMsgAuth.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mUserPhoneAndEmailResult.getEmail())) {
            mBtnEmailAuth.setVisibility(View.GONE);
        }

        // Spans are placed by character offsets inside this full paragraph, so each phrase below
        // must appear in it verbatim to be colored.
        String  sourceString = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail);// 获得资源文件中的字串

        String  spansting= BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_home_data);
        String  spanstingTwo = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_device_data);
        String  spanstingThree = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_scene_data);
        String  spanstingFour = BLMultiResourceFactory.text(R.string.common_account_delete_risk_warn_no_product_detail_personal_information);


        SpannableString styledText = new SpannableString(sourceString);// 设置为要编辑的内容
        // indexOf returns the first match, or -1 when a translation lacks the phrase; the guard
        // then skips the span instead of passing a negative offset. Example: in "Deleting removes
        // home data", "home data" starts at 17, so the span covers 17 to 26.
        int start=sourceString.indexOf(spansting);// 找到要替换的字串的初始位置 
        if (start>-1){
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase from taking
        // the emphasis color.
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), start, start+spansting.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// for color
        }
        int startTwo=sourceString.indexOf(spanstingTwo);// 找到要替换的字串的初始位置 
        if (startTwo>-1){ 
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), startTwo, startTwo+spanstingTwo.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int startThree=sourceString.indexOf(spanstingThree);// 找到要替换的字串的初始位置 
        if (startThree>-1){
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), startThree, startThree+spanstingThree.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int startFour=sourceString.indexOf(spanstingFour);// 找到要替换的字串的初始位置 
        if (startFour>-1){
        styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_emphasis)), startFour, startFour+spanstingFour.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The injected key for this view names the same paragraph string, so this replaces it with
        // the colored copy.
        mTvContentTwo.setText(styledText);// 设置后的样式

    }


    private void setListener() {
        mBtnMsgAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button tapped decides whether mAccount holds the phone or the email.
                mAccount = mUserPhoneAndEmailResult.getPhone();
                toVerifyCodePage();
            }
        });
        mBtnEmailAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccount = mUserPhoneAndEmailResult.getEmail();
                toVerifyCodePage();
            }
        });
    }


    /**
     * finish() after startActivity drops this screen, so Back on the verification page does not
     * return here.
     */
    private void toVerifyCodePage() {
        Intent intent = new Intent(DestroyAccountTipActivity.this, DestroyAccountVerifyCodeActivity.class);
        intent.putExtra("INTENT_VALUE", mAccount);
        intent.putExtra("INTENT_DATA", mUserPhoneAndEmailResult);
        startActivity(intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_destroy_account_tip);
        
        // Must come before initView, which dereferences this record.
        mUserPhoneAndEmailResult = getIntent().getParcelableExtra("INTENT_DATA");
        
        initView();
        setListener();
    }


    @Override
    public BLProgressDialog progressDialog() {
        return null;
    }


    @Override
    public void onVCodeSendSucc(BLBaseResult result) {
        mProgessDialog.dismiss();
    }
    

    @Override
    public void onVCodeSendFailed(BLBaseResult result) {
        // Shows a message derived from the failed result after closing the progress dialog.
        mProgessDialog.dismiss();
        BLHttpErrCodeMsgUtils.errorMsgShow(result);
    }
    

}
