package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.WeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;

import com.alibaba.fastjson.JSON;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The last weather known for each family's weather place, kept in the preferences. Every change
 * is announced with MessageWeatherInfo, so the weather card shows it.
 */
public class WeatherCacheHelper {

    private static final String KEY_WEATHER = "HOME_FAMILY_WEATHER_";

    private static volatile WeatherCacheHelper sInstance;

    public BLWeatherManager mWeatherManager = new BLWeatherManager();

    public static WeatherCacheHelper getInstance() {
        if (sInstance == null) {
            synchronized (WeatherCacheHelper.class) {
                if (sInstance == null) {
                    sInstance = new WeatherCacheHelper();
                }
            }
        }
        return sInstance;
    }

    /** Keeps the family's weather; null forgets it. */
    public void cacheWeather(BLFamilyInfo familyInfo, WeatherInfo weatherInfo) {
        if (familyInfo == null) {
            return;
        }
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_WEATHER + familyInfo.getFamilyId(),
                weatherInfo == null ? null : JSON.toJSONString(weatherInfo));
        EventBus.getDefault().post(new MessageWeatherInfo());
    }

    /** The family's last known weather, or null. */
    public WeatherInfo getCacheWeatherInfo(BLFamilyInfo familyInfo) {
        if (familyInfo == null) {
            return null;
        }
        String text = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_WEATHER + familyInfo.getFamilyId());
        return TextUtils.isEmpty(text) ? null : JSON.parseObject(text, WeatherInfo.class);
    }

    /**
     * Asks the cloud for the weather of the family's weather place and keeps it. A family without
     * a weather place keeps none; a failed query keeps the last one.
     */
    public void updateWeatherInfo(final BLFamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
        final BLFamilyExtendInfo.Weather place = extendInfo != null ? extendInfo.getWeather() : null;
        if (place == null) {
            if (getCacheWeatherInfo(familyInfo) != null) {
                cacheWeather(familyInfo, null);
            }
            return;
        }
        mWeatherManager.getWeather(place.getCountry(), place.getProvince(), place.getCity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetWeatherResult>() {
                    @Override
                    public void accept(GetWeatherResult result) {
                        if (result != null && result.isSuccess()) {
                            cacheWeather(familyInfo, result.getWeather());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }
}
