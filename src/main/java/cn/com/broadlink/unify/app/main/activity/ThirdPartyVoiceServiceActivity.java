/*
 * Shows two voice assistants, Alexa and Google, as single-item rows. Tapping either one goes
 * through ARouter to the page at /common/bind_path and passes that assistant's type constant from
 * ThirdPartyVoiceBindActivity. The screen keeps no state beyond the two row views.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The voice assistants the account can be linked with; each opens its linking page.
 */
@Route(path = "/common/thirdServiceVoice")
public class ThirdPartyVoiceServiceActivity extends TitleActivity {

    @BLViewInject(id = R.id.siv_alexa, textKey = R.string.common_third_party_service_alexa)
    public BLSingleItemView mSivAlexa;

    @BLViewInject(id = R.id.siv_google, textKey = R.string.common_third_party_service_google)
    public BLSingleItemView mSivGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs ahead of super.onCreate, as on the other screens here, so injected
        // members are in place before the base title activity starts its setup.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_voice_service);
        setTitle(R.string.common_me_third_party_service);
        setBackBlackVisible();
        // The rows are used right after setContentView, so the view binding must have filled both
        // fields by this point.
        mSivAlexa.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toBindPage(ThirdPartyVoiceBindActivity.THIRD_TYPE_ALEXA);
            }
        });
        mSivGoogle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toBindPage(ThirdPartyVoiceBindActivity.THIRD_TYPE_GOOGLE);
            }
        });
    }

    /**
     * The assistant type travels under the extra key "url", not a key of its own, so the bind page
     * must read it from there; navigation(this) starts that page from this activity.
     */
    private void toBindPage(String type) {
        ARouter.getInstance().build("/common/bind_path").withString("url", type).navigation(this);
    }
}
