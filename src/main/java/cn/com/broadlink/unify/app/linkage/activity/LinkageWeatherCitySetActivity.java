/*
 * Works out the place a sun or weather linkage item is watched at and checks whether weather is
 * available there. onPostCreate settles the starting place, asks the address presenter for its
 * names and starts a weather query. A city picked in SelectCountryAndCityActivity comes back in
 * onActivityResult, which replaces mIFTLocate, shows the names directly and queries again.
 * mIFTLocate and mWeatherDisposable are the shared state: each new query disposes the previous
 * one, and onDestroy disposes the latest. Subclasses read the chosen place through getIFTLocate.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.SelectCountryAndCityActivity;
import cn.com.broadlink.unify.app.family.presenter.FamilyAddressMatchPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyAddressMatchMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTLocate;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the screens of a sun or weather linkage item: the place it is watched at. The place
 * starts as defaultLocate() (an edited item's own), else the current family's; tapping the city
 * row picks another one. For each place the cloud is asked for its weather: an answer tells
 * onSupportWeather(true); a place without weather, or a failed query, tells false and shows
 * emptyTip() or networkErrorTip(). The layout, set by the subclass, holds siv_city and tv_tip.
 */
public abstract class LinkageWeatherCitySetActivity extends TitleActivity implements IFamilyAddressMatchMvpView {

    /**
     * Request code that picks out the city picker's answer in onActivityResult.
     */
    public static final int REQ_CITY = 101;

    @BLViewInject(id = R.id.siv_city, textKey = R.string.common_automation_weather_city)
    public BLSingleItemView mSivCity;
    @BLViewInject(id = R.id.tv_tip)
    public TextView         mTVTip;

    /**
     * Both are set by ActivityHelper.inject in onCreate; having no initializer, they are null
     * before that.
     */
    public FamilyAddressMatchPresenter mFamilyAddressMatchPresenter;
    public BLWeatherManager            mWeatherManager;

    /**
     * Null until onPostCreate, and it stays null there only when there is neither an edited place
     * nor a current family.
     */
    public IFTLocate  mIFTLocate;
    public Disposable mWeatherDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before attachView, which is called on the injected presenter.
        ActivityHelper.inject(this);
        mFamilyAddressMatchPresenter.attachView(this);
        setBackBlackVisible();
    }

    /** Runs after the subclass's onCreate, so its layout and buttons are there. */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSivCity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivityForResult(new Intent(LinkageWeatherCitySetActivity.this, SelectCountryAndCityActivity.class), REQ_CITY);
            }
        });
        // An edited item's place wins; the family's codes are copied only when defaultLocate()
        // returns null.
        mIFTLocate = defaultLocate();
        BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
        if (mIFTLocate == null && familyInfo != null) {
            mIFTLocate = new IFTLocate();
            mIFTLocate.setCountryCode(familyInfo.getCountryCode());
            mIFTLocate.setProvinceCode(familyInfo.getProvinceCode());
            mIFTLocate.setCityCode(familyInfo.getCityCode());
        }
        // With no place there are no codes to query, so the screen reports no weather, shows the
        // empty tip and stops.
        if (mIFTLocate == null) {
            onSupportWeather(false);
            showTip(emptyTip());
            return;
        }
        // The names of the place's codes come back in onCountryFindSuccess.
        BLFamilyInfo place = new BLFamilyInfo();
        // The BLFamilyInfo here serves just to pass the three codes to the presenter.
        place.setCountryCode(mIFTLocate.getCountryCode());
        place.setProvinceCode(mIFTLocate.getProvinceCode());
        place.setCityCode(mIFTLocate.getCityCode());
        mFamilyAddressMatchPresenter.queryFamilyAddress(place);
        checkWeather();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyAddressMatchPresenter.detachView();
        // Disposing the running weather query keeps its late reply from reaching onNext and the
        // views after the screen is gone.
        if (mWeatherDisposable != null) {
            mWeatherDisposable.dispose();
        }
    }

    /** The place of an edited item, or null for a new one. */
    public abstract IFTLocate defaultLocate();

    /** Whether the cloud has weather for the place now chosen. */
    public abstract void onSupportWeather(boolean isSupport);

    /** Shown when the place has no weather. */
    public abstract String emptyTip();

    /** Shown when the weather query failed. */
    public abstract String networkErrorTip();

    public IFTLocate getIFTLocate() {
        return mIFTLocate;
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo info) {
        // Joins the non-empty names with single spaces, country first; for example country "A", an
        // empty province and city "B" give "A B".
        StringBuilder name = new StringBuilder();
        appendName(name, info.getCountryInfo() != null ? info.getCountryInfo().getCountry() : null);
        appendName(name, info.getProvincesInfo() != null ? info.getProvincesInfo().getProvince() : null);
        appendName(name, info.getCityInfo() != null ? info.getCityInfo().getCity() : null);
        mSivCity.setValue(name.toString());
    }

    /**
     * A null or empty part is skipped, and a space goes only between two parts, never at the
     * start.
     */
    private static void appendName(StringBuilder name, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (name.length() > 0) {
                name.append(' ');
            }
            name.append(part);
        }
    }

    /**
     * Both callers set mIFTLocate first; it must be non-null because its three codes are read
     * here.
     */
    private void checkWeather() {
        if (mWeatherDisposable != null) {
            mWeatherDisposable.dispose();
        }
        // Support is withdrawn and the tip hidden while the query runs, so the previous place's
        // answer isn't left showing.
        onSupportWeather(false);
        showTip(null);
        mWeatherDisposable = mWeatherManager.getWeather(mIFTLocate.getCountryCode(), mIFTLocate.getProvinceCode(), mIFTLocate.getCityCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetWeatherResult>() {
                    @Override
                    public void onNext(GetWeatherResult result) {
                        // On success the tip stays hidden from the reset above. Two particular
                        // status codes mean the place has no weather; any other failed status is
                        // shown as a network error.
                        if (result.isSuccess()) {
                            onSupportWeather(true);
                        } else if (result.getStatus() == -14002 || result.getStatus() == -14013) {
                            showTip(emptyTip());
                        } else {
                            showTip(networkErrorTip());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error gets the same tip as a failed status, and support stays
                        // false from the reset in checkWeather.
                        showTip(networkErrorTip());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void showTip(String tip) {
        // A null or empty tip hides the view instead of leaving a blank line.
        mTVTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        mTVTip.setText(tip);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent leaves the current place and its weather answer as
        // they were.
        if (requestCode == REQ_CITY && resultCode == Activity.RESULT_OK && data != null) {
            // The picker's parcelables fill a MatchCountryProvinceInfo so the naming code used for
            // the presenter's reply can be reused; any missing level becomes a null code.
            MatchCountryProvinceInfo info = new MatchCountryProvinceInfo();
            info.setCountryInfo((CountryInfo) data.getParcelableExtra("INTENT_COUNTRY"));
            info.setProvincesInfo((ProvincesInfo) data.getParcelableExtra("INTENT_PROVINCES"));
            info.setCityInfo((CityInfo) data.getParcelableExtra("INTENT_CITY"));
            mIFTLocate = new IFTLocate();
            mIFTLocate.setCountryCode(info.getCountryInfo() != null ? info.getCountryInfo().getCode() : null);
            mIFTLocate.setProvinceCode(info.getProvincesInfo() != null ? info.getProvincesInfo().getCode() : null);
            mIFTLocate.setCityCode(info.getCityInfo() != null ? info.getCityInfo().getCode() : null);
            onCountryFindSuccess(info);
            checkWeather();
        }
    }
}
