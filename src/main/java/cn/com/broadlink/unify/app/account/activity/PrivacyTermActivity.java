/*
 * Shows a privacy policy page inside the Cordova web base before sign-up. onCreate loads one of
 * two online page ids, chosen by the app's neutral setting and, for "-1", the phone language. The
 * continue button's enabled state follows the agree checkbox. Tapping continue opens
 * AccountSignUpInputAccountActivity and closes this page.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

public class PrivacyTermActivity extends BaseCordovaActivity {
    
    @BLViewInject(id = R.id.bt_commit,textKey = R.string.common_device_discover_button_continue)
    public Button mBtCommit;
    @BLViewInject(id = R.id.check_layout)
    public LinearLayout      mCheckLayout;
    @BLViewInject(id = R.id.cb_agree)
    public CheckBox          mCBAgree;
    @BLViewInject(id = R.id.txt_check,textKey = R.string.common_account_button_read_and_agree)
    public TextView          mTxtCheck;

    private void setListener() {
        mCBAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Enabled mirrors the checkbox, so unchecking disables continue again.
                if (isCheck) {
                    mBtCommit.setEnabled(true);
                } else {
                    mBtCommit.setEnabled(false);
                }
            }
        });

        mBtCommit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                Intent intent = new Intent(PrivacyTermActivity.this,AccountSignUpInputAccountActivity.class);
                startActivity(intent);
                // back() after startActivity, so Back on the sign-up page does not return to the
                // terms.
                back();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_privacy);

        setTitle(BLMultiResourceFactory.text(R.string.common_account_privacy_ptivacyterms));
        
        setListener();
        // Reserves 96 dp at the bottom of the web layout, converted to pixels for this screen's
        // density.
        mContentWebLayout.setPadding(0,0,0, BLConvertUtils.dip2px(this,96.0F));
        // With "-1", a language containing "zh" (such as "zh_CN") picks the _RUNLUCKY id and
        // others the plain id. "1" always picks the _RUNLUCKY id. Any other value picks the plain
        // id.
        if (APPSettingConfig.info().getNeutral().equals("-1")) {
            if(BLPhoneUtils.getLanguage().contains("zh")){
                loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT_RUNLUCKY"));
            }else {
                loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT"));
            }
        }else if (APPSettingConfig.info().getNeutral().equals("1")) {
            loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT_RUNLUCKY"));
        }else {
            loadUrl(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.PRIVACY_POLICY_ACCOUNT"));
        }
    }

}
