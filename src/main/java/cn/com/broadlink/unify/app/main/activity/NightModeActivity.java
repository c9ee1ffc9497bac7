/*
 * Shows a radio group preselected from the night mode manager's stored follow-system flag. Each
 * change stores the new flag, runs the manager's night mode setup again with the app's enable
 * flag, and then applies day or night to this open activity.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Night mode: follow the system's dark setting, or always stay in day mode. The choice is kept
 * and applies at once.
 */
public class NightModeActivity extends TitleActivity {

    @BLViewInject(id = R.id.rg_night_mode)
    public RadioGroup mRgNightMode;

    @BLViewInject(id = R.id.rb_follow_system, textKey = R.string.common_me_setting_night_mode_follow_system)
    public RadioButton mRbFollowSystem;

    @BLViewInject(id = R.id.rb_day, textKey = R.string.common_me_setting_night_mode_off)
    public RadioButton mRbDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_night_mode);
        setTitle(R.string.common_me_setting_night_mode);
        setBackBlackVisible();
        // The group is checked before its listener is set, so the first selection stores nothing
        // and applies no mode.
        mRgNightMode.check(BLNightModeManger.getInstance().isFollowSystem(this) ? R.id.rb_follow_system : R.id.rb_day);
        mRgNightMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id but rb_follow_system, which here is rb_day, stores false.
                BLNightModeManger.getInstance().setFollowSystem(NightModeActivity.this, checkedId == R.id.rb_follow_system);
                BLNightModeManger.getInstance().initNightMode(NightModeActivity.this, AppFunctionConfigs.setting.isNightModeEnable());
                // The appcompat delegate applies the new mode to this screen without waiting for
                // it to be opened again.
                getDelegate().applyDayNight();
            }
        });
    }
}
