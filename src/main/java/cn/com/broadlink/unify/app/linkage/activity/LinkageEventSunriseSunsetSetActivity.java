/*
 * Screen for choosing sunrise or sunset as a linkage trigger, with the location taken from
 * LinkageWeatherCitySetActivity. mSunState holds 1 for sunrise or 2 for sunset. It starts from
 * INTENT_TRIGGER, or from an existing event's reference value. The confirm button stays disabled
 * until the parent's location and weather-support callbacks enable it. Saving writes the state and
 * location into an IFTEventWeather and opens LinkageEditActivity with it.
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
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventWeather;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageEventSunriseSunsetSetActivity extends LinkageWeatherCitySetActivity {

    /**
     * Binds the view and its label text key through the multi-language injector.
     */
    @BLViewInject(id = R.id.siv_sun, textKey = R.string.common_automation_trigger_select_sun_time_select)
    public BLSingleItemView mSivSun;

    /**
     * 1 means sunrise; any other value is shown and described as sunset. The list alert only ever
     * sets 2 for sunset.
     */
    public int               mSunState   = 1;
    public IFTEventWeather   mEventWeather;
    public Button            mBtnSave;
    /**
     * Set by onSupportWeather; one of the conditions for enabling the confirm button.
     */
    public boolean           mWeatherSupport;
    /**
     * Set once the parent finds the country for the location.
     */
    public boolean           mLocationInitFinish;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_sunrise_sunset_set);
        setTitle(R.string.common_automation_trigger_select_sun_title);
        // initData runs before initSunView so the label shows the loaded state. setListener
        // creates mBtnSave, which the support callbacks enable or disable.
        initData();
        setListener();
        initSunView();
    }

    private void initData() {
        // Defaults to sunrise when the extra is absent. An existing event's reference value
        // overrides it and is cast to int.
        mSunState = getIntent().getIntExtra("INTENT_TRIGGER", 1);
        mEventWeather = (IFTEventWeather) getIntent().getSerializableExtra("INTENT_EVENT");
        if (mEventWeather != null) {
            mSunState = (int) mEventWeather.getRef_value();
        }
    }

    private void initSunView() {
        mSivSun
                .setValue(BLMultiResourceFactory.text(
                        mSunState == 1 ? R.string.common_automation_trigger_select_sun_time_select_sunrise
                                : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }

    private void setListener() {
        mSivSun.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showSunListAlert();
            }
        });
        mBtnSave =
                addRightBtn(R.string.common_general_button_confirm,
                        getResources().getColorStateList(R.color.selector_btn_theme_blue), new OnSingleClickListener() {

                            @Override
                            public void doOnClick(View view) {
                                saveEventWeather();
                            }
                        });
        mBtnSave.setEnabled(false);
    }

    /**
     * 显示日出日落选择弹窗
     */
    private void showSunListAlert() {
        final String[] listItem =
                new String[] {
                        BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunrise),
                        BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_time_select_sunset) };
        BLListAlert.showAlert(this, listItem,
                BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {

                    @Override
                    public void onClick(int selectIndex) {
                        // Maps list index 0 to state 1 and index 1 to state 2. Any other index
                        // leaves the state unchanged but still refreshes the label.
                        switch (selectIndex) {
                            case 0:
                                mSunState = 1;
                                break;
                            case 1:
                                mSunState = 2;
                                break;
                            default:
                                break;
                        }
                        initSunView();
                    }
                });
    }

    /**
     * 保存该触发条件信息
     */
    private void saveEventWeather() {
        // An existing event is reused, so only the fields set below change.
        if (mEventWeather == null) {
            mEventWeather = new IFTEventWeather();
        }
        mEventWeather.setIkey("sunstate");
        mEventWeather.setTrend_type(4);
        mEventWeather.setRef_value(mSunState);
        // Location comes from the parent's current locate.
        mEventWeather.setEventWeatherSet(new IFTEventWeather.EventWeatherSet(getIFTLocate()));
        Intent intent = new Intent();
        intent.putExtra("INTENT_EVENT", mEventWeather);
        intent.setClass(this, LinkageEditActivity.class);
        startActivity(intent);
        back();
    }

    @Override
    public IFTLocate defaultLocate() {
        IFTLocate defaultLocate = null;
        if (mEventWeather != null) {
            defaultLocate = mEventWeather.eventWeatherSet().getLocate();
        }
        return defaultLocate;
    }

    @Override
    public void onSupportWeather(boolean supportWeather) {
        // Save is enabled only once location lookup has finished and weather is supported.
        mWeatherSupport = supportWeather;
        mBtnSave.setEnabled(mLocationInitFinish && mWeatherSupport);
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo matchCountryProvinceInfo) {
        // Marks location ready, then enables save according to mWeatherSupport.
        super.onCountryFindSuccess(matchCountryProvinceInfo);
        mLocationInitFinish = true;
        mBtnSave.setEnabled(mWeatherSupport);
    }

    @Override
    public String emptyTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_empty,
                BLMultiResourceFactory.text(mSunState == 1 ? R.string.common_automation_trigger_select_sun_time_select_sunrise
                : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }

    @Override
    public String networkErrorTip() {
        return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_weather_failed,
                BLMultiResourceFactory.text(mSunState == 1 ? R.string.common_automation_trigger_select_sun_time_select_sunrise
                : R.string.common_automation_trigger_select_sun_time_select_sunset));
    }
}
