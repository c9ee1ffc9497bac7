/*
 * Shows a success tip with the Alexa service name filled into its localized template, and a done
 * button that closes the screen.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Tells that the account is now linked with the Alexa skill.
 */
public class ThirdPartyVoiceBindSuccessActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_suc_tip)
    public TextView mTvSucTip;

    @BLViewInject(id = R.id.btn_done, textKey = R.string.common_device_button_done)
    public Button mBtnDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_voice_bind_success);
        setTitle(R.string.common_me_third_party_bind_success);
        // The service name is looked up through BLMultiResourceFactory as well, so both the
        // template and the name follow the app's language.
        mTvSucTip.setText(BLMultiResourceFactory.text(R.string.common_me_third_party_bind_success_tip,
                BLMultiResourceFactory.text(R.string.common_third_party_service_alexa)));
        // Done only leaves the screen through back(); nothing is saved or sent.
        mBtnDone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
    }
}
