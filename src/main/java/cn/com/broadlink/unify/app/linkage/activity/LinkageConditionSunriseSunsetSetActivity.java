/*
 * Screen that configures a sunrise or sunset trigger for an automation, building on the
 * weather-city screen it extends for location choice. The initial choice comes from the
 * INTENT_TRIGGER extra; a list alert switches it, and the item view and the empty and
 * network-error tips follow the current choice. The confirm button stays disabled until the parent
 * reports weather support. Saving hands an IFTEventWeather condition with the chosen place to
 * LinkageEditActivity and leaves this screen.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageConditionSunriseSunsetSetActivity extends LinkageWeatherCitySetActivity {

    // 1 = sunrise, 2 = sunset
    public int   mTriggerKey         = 1;
    public Button mBtnSave;
    @BLViewInject(id = R.id.siv_sun, textKey = R.string.common_automation_trigger_both_select_time_effective_specify)
    public BLSingleItemView mSivSun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_sunrise_sunset_set);
        setTitle(R.string.common_automation_trigger_select_sun_title);
        // initData must run before initSunView so the label shows the value from the intent;
        // setListener creates mBtnSave, which onSupportWeather writes to.
        initData();
        setListener();
        initSunView();
    }

    @Override
    public IFTLocate defaultLocate() {
        // Supplies no default location of its own.
        return null;
    }

    @Override
    public void onSupportWeather(boolean isSupport) {
        // The confirm button follows the parent's support report: enabled only when isSupport is
        // true.
        mBtnSave.setEnabled(isSupport);
    }

    private void initData() {
        // A missing extra falls back to 1, so the screen opens on sunrise.
        mTriggerKey = getIntent().getIntExtra("INTENT_TRIGGER", 1);
    }

    private void initSunView() {
        // Any value other than 1 is labelled as sunset.
        mSivSun.setValue(BLMultiResourceFactory.text((mTriggerKey == 1) ? R.string.common_automation_trigger_select_sun_time_select_sunrise : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }

    private void setListener() {
        mSivSun.setOnClickListener(new OnSingleClickListener() {
            public void doOnClick(View v) {
                showSunListAlert();
            }
        });

        mBtnSave = addRightBtn(R.string.common_general_button_confirm, getResources().getColorStateList(R.color.selector_btn_theme_blue), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                saveCondition();
            }
        });

        // Saving is off until onSupportWeather(true) arrives.
        mBtnSave.setEnabled(false);
    }

    /**
     * Hands the sun condition (ikey "sunstate", ref_value 1 sunrise / 2 sunset, at the chosen
     * place) to the edit screen.
     */
    private void saveCondition() {
        IFTEventWeather condition = new IFTEventWeather();
        condition.setIkey("sunstate");
        condition.setTrend_type(4);
        condition.setRef_value(mTriggerKey);
        // The location is whatever the parent screen currently holds through getIFTLocate.
        condition.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(getIFTLocate()));
        Intent intent = new Intent(this, LinkageEditActivity.class);
        intent.putExtra("INTENT_CONDITION", condition);
        startActivity(intent);
        // Closing after starting the edit screen keeps this screen out of the back stack.
        back();
    }

    private void showSunListAlert() {
        BLListAlert.showAlert(this,
                new String[]{BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunrise), BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunset)},
                BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {

                    @Override
                    public void onClick(int pos) {
                        // Row 0 is sunrise and row 1 sunset, matching the array order above; row 1
                        // sets key 2, so the label then reads sunset. Any other position leaves
                        // the key unchanged, but the label is still refreshed.
                        switch (pos) {
                            case 1:
                                mTriggerKey = 2;
                                break;
                            case 0:
                                mTriggerKey = 1;
                                break;
                        }
                        initSunView();
                    }
                });
    }

    @Override
    public String emptyTip() {
        // The current sunrise or sunset label is filled into the weather-empty template, so the
        // tip names the trigger being set.
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_empty, BLMultiResourceFactory.text((mTriggerKey == 1) ? R.string.common_automation_trigger_select_sun_time_select_sunrise : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }

    @Override
    public String networkErrorTip() {
        // The same label is filled into the failure template in the same way.
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_failed, BLMultiResourceFactory.text((mTriggerKey == 1) ? R.string.common_automation_trigger_select_sun_time_select_sunrise : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }
}
