/*
 * Shows the current family's cached weather on the home page and keeps it current through
 * EventBus. The view registers on creation and fills itself at once from WeatherCacheHelper, then
 * repaints on each weather message. The message itself is not read; the cache is queried again for
 * whichever family is current.
 */
package cn.com.broadlink.unify.app.main.fragment.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.WeatherInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home page's weather card: the current family's weather (condition, temperature, humidity)
 * as last known, or, while none is known, a link to set the family's place.
 */
public class WeatherFragment extends BaseFragment {

    @BLViewInject(id = R.id.ll_data)
    public LinearLayout mLLData;
    @BLViewInject(id = R.id.tv_state)
    public TextView mTVWeather;
    @BLViewInject(id = R.id.tv_content)
    public TextView mTVTemperature;
    @BLViewInject(id = R.id.tv_hint)
    public TextView mTVHumidity;
    @BLViewInject(id = R.id.tv_locate_tip, textKey = R.string.common_homeset_set_home_location)
    public TextView mTVLocateTip;

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_weather;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTVLocateTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The family is read when the tip is tapped, so a family switch made after the
                // card was drawn is followed.
                Intent intent = new Intent(getActivity(), FamilyAddressModifyActivity.class);
                intent.putExtra("INTENT_FAMILY", BLFamilySwitchHelper.familyInfo());
                startActivity(intent);
            }
        });
        // Registered here and unregistered in onDestroyView, so each view lifetime holds one
        // subscription and no event reaches a view that is gone.
        EventBus.getDefault().register(this);
        // Draws the cached state right away instead of waiting for the next weather message.
        refreshView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeather(MessageWeatherInfo messageWeatherInfo) {
        refreshView();
    }

    private void refreshView() {
        BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
        WeatherInfo weatherInfo = WeatherCacheHelper.getInstance().getCacheWeatherInfo(familyInfo);
        // The data block and the location tip are shown one at a time: when there is no cached
        // weather for the family, the tip is shown.
        mLLData.setVisibility(weatherInfo != null ? View.VISIBLE : View.GONE);
        mTVLocateTip.setVisibility(weatherInfo == null ? View.VISIBLE : View.GONE);
        if (weatherInfo != null) {
            mTVWeather.setText(weatherInfo.getWeather());
            // Units are appended to the raw values; for example, a temperature of 26 and a
            // humidity of 60 show as 26°C and 60%.
            mTVTemperature.setText(weatherInfo.getTemperature() + "°C");
            mTVHumidity.setText(weatherInfo.getHumidity() + "%");
        }
    }
}
