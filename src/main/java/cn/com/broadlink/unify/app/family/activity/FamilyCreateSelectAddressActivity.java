/*
 * Second step of family creation: the user picks an address, and the family is created with the
 * name from "INTENT_NAME". onAddressSelected stores the chosen country, province and city in
 * fields before it calls FamilyCreatePresenter.createFamily. crateFamilySuccess can then forward
 * them with the new family to FamilyWelcomeActivity and finish. When the screen opens without a
 * name, its back button is hidden. Backing out with no fragment back stack then exits the app
 * instead of returning.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyCreatePresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyCreateMvpView;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class FamilyCreateSelectAddressActivity extends SelectCountryAndCityActivity implements IFamilyCreateMvpView {

    public FamilyCreatePresenter mFamilyCreatePresenter;

    public String mFamilyName;

    public CountryInfo      mSelectCountryInfo;
    public ProvincesInfo    mSelectProvincesInfo;
    public CityInfo         mSelectCityInfo;
    public BLProgressDialog mProgressDialog;

    private void initView() {
        // An empty or missing name marks the no-name entry path, and the back button is hidden for
        // it.
        if (TextUtils.isEmpty(mFamilyName)) {
            mBackBtn.setVisibility(View.GONE);
        }
        // Created once, and the same instance is returned from every progressDialog() call.
        mProgressDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
        setTitleBackgroundColor(getResources().getColor(R.color.common_white));
    }

    @Override
    public void back() {
        // There are three cases. With a name present, the normal back runs. With no name but
        // fragments stacked, the back button is hidden and the normal back runs. With no name and
        // nothing stacked, AppExitHelper.exit() is called.
        if (!TextUtils.isEmpty(mFamilyName) ||
                getSupportFragmentManager().getBackStackEntryCount() > 0) {
            if (TextUtils.isEmpty(mFamilyName) && getSupportFragmentManager()
                    .getBackStackEntryCount() > 0) {
                mBackBtn.setVisibility(View.GONE);
            }
            super.back();
        } else {
            AppExitHelper.exit();
        }
    }

    @Override
    public void crateFamilySuccess(BLFamilyInfo familyInfo) {
        Intent intent = new Intent();
        // Country, province and city are passed as last selected, so the province and city extras
        // may be null.
        intent.putExtra("INTENT_FAMILY", familyInfo);
        intent.putExtra("INTENT_COUNTRY", mSelectCountryInfo);
        intent.putExtra("INTENT_PROVINCES", mSelectProvincesInfo);
        intent.putExtra("INTENT_CITY", mSelectCityInfo);
        intent.setClass(this, FamilyWelcomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {

        // Stored before createFamily so that crateFamilySuccess, which runs later, can read the
        // selection.
        mSelectCountryInfo = countryInfo;
        mSelectProvincesInfo = provincesInfo;
        mSelectCityInfo = cityInfo;

        BLLogUtils.i(countryInfo.getCountry() + ":" + countryInfo.getCode());
        if (null != provincesInfo) {
            BLLogUtils.i(provincesInfo.getProvince() + ":" + provincesInfo.getCode());
        }
        if (null != cityInfo) {
            BLLogUtils.i(cityInfo.getCity() + ":" + cityInfo.getCode());
        }
        // countryInfo must be non-null; a missing province or city becomes a null code.
        mFamilyCreatePresenter.createFamily(mFamilyName, countryInfo.getCode(), null == provincesInfo ? null : provincesInfo
                .getCode(), null == cityInfo ? null : cityInfo.getCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate and attachView, since mFamilyCreatePresenter is
        // only set by injection.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        mFamilyName = getIntent().getStringExtra("INTENT_NAME");
        mFamilyCreatePresenter.attachView(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyCreatePresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }
}
