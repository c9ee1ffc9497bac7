package cn.com.broadlink.unify.app.linkage.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Tells why a device can't be used in a linkage and what to do about it.
 */
public class LinkageHelpActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content, textKey = R.string.common_automation_help_content)
    public TextView mTVContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linkage_help);
        setBackBlackVisible();
        setTitle(R.string.common_automation_help_title);
    }
}
