/*
 * Lets the user pick a new country, province and city for an existing family and saves the choice.
 * The selection UI comes from SelectCountryAndCityActivity, which calls onAddressSelected. That
 * method forwards the codes, together with the family read from the "INTENT_FAMILY" extra, to
 * FamilyInfoModifyPresenter.editAddress. The presenter reports back through progressDialog and
 * onModifySuccess, and onModifySuccess closes the screen with RESULT_OK.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyInfoModifyPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class FamilyAddressModifyActivity extends SelectCountryAndCityActivity implements IFamilyInfoModifyMvpView {

    public FamilyInfoModifyPresenter mFamilyInfoModifyPresenter;

    public BLFamilyInfo     mFamilyInfo;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        // countryInfo must be non-null because it is dereferenced. Province and city may be null,
        // and their codes are then passed as null.
        BLLogUtils.i(countryInfo.getCountry() + ":" + countryInfo.getCode());
        if (null != provincesInfo) {
            BLLogUtils.i(provincesInfo.getProvince() + ":" + provincesInfo.getCode());
        }
        if (null != cityInfo) {
            BLLogUtils.i(cityInfo.getCity() + ":" + cityInfo.getCode());
        }
        mFamilyInfoModifyPresenter.editAddress(countryInfo.getCode(), null == provincesInfo ? null : provincesInfo
                .getCode(), null == cityInfo ? null : cityInfo.getCode(), mFamilyInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate here, so the presenter is already set while the
        // base class builds its screen.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mFamilyInfoModifyPresenter.attachView(this);
        // One dialog is built here and the same instance is returned by every progressDialog()
        // call.
        mProgressDialog = BLProgressDialog.createDialog(this, BLMultiResourceFactory
                .text(R.string.common_general_saving));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyInfoModifyPresenter.detachView();
    }

    @Override
    public void onModifySuccess() {
        // No result data is attached, so the caller only learns that the address changed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
