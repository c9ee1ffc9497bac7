/*
 * Shows a single text and an acknowledge button below the title bar that TitleActivity provides.
 * Their texts come from string keys through @BLViewInject, and tapping the button leaves the
 * screen through back().
 */
package cn.com.broadlink.unify.app.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Tells that a widget can only be set up once the user has signed in to the app.
 */
public class WidgetUnloginAlertActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_widget_unlogin_alert)
    public TextView mTVContent;
    @BLViewInject(id = R.id.btn_ok, textKey = R.string.common_general_button_i_know)
    public Button   mBtnOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TitleActivity's setContentView binds the @BLViewInject fields, so mBtnOk is only usable
        // after this call.
        setContentView(R.layout.activity_widget_unlogin_alert);
        mBtnOk.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
    }
}
