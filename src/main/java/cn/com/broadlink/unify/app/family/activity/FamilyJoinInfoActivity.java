/*
 * Shows a scanned family and lets the user join it through a presenter whose callbacks drive the
 * screen. onCreate reads the family and the code, shows the name, then asks the presenter for the
 * administrator's user info and for the family's place; these arrive in onGetUserInfoSuccess and
 * onCountryFindSuccess. Joining is a chain: joinFamily, then joinFamilySuccess downloads the
 * family's details, then onDownFamilyDataSuccess stores them and leaves for the home page.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.FamilyJoinInfoPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.MatchCountryProvinceInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The family a scanned invitation stands for (INTENT_FAMILY, with the code without "family://" in
 * INTENT_VALUE): its name, place and inviting administrator. Joining stores the family and opens
 * the home page on it.
 */
public class FamilyJoinInfoActivity extends TitleActivity implements IFamilyJoinInfoMvpView {

    public FamilyJoinInfoPresenter mFamilyJoinInfoPresenter;

    @BLViewInject(id = R.id.tv_family_name)
    public TextView mTvFamilyName;
    @BLViewInject(id = R.id.tv_family_address)
    public TextView mTvFamilyAddress;
    @BLViewInject(id = R.id.tv_hint)
    public TextView mTvHint;
    @BLViewInject(id = R.id.btn_join, textKey = R.string.common_homeset_join_family)
    public Button   mBtnJoin;

    public BLFamilyInfo mFamilyInfo;
    public String       mQrCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; the presenter field is never assigned in this class, so it
        // has to be filled here before its first use below.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_join_info);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_join_family));
        setBackBlackVisible();

        // Both extras are expected: without INTENT_FAMILY this is null and the getName call below
        // throws.
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mQrCode = getIntent().getStringExtra("INTENT_VALUE");
        mTvFamilyName.setText(mFamilyInfo.getName());

        mBtnJoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Sends the invitation code, not the family id; success comes back through
                // joinFamilySuccess.
                mFamilyJoinInfoPresenter.joinFamily(mQrCode);
            }
        });

        // The view is attached before the two queries, so their results have a screen to reach.
        mFamilyJoinInfoPresenter.attachView(this);
        mFamilyJoinInfoPresenter.loadUserDetailInfo(mFamilyInfo.getMaster());
        mFamilyJoinInfoPresenter.queryFamilyAddress(mFamilyInfo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFamilyJoinInfoPresenter.detachView();
    }

    @Override
    public void onGetUserInfoSuccess(BLGetUserInfoResult.UserInfo userInfo) {
        mTvHint.setText(BLMultiResourceFactory.text(R.string.common_homeset_join_family_hint, userInfo.getNickname()));
    }

    @Override
    public void onCountryFindSuccess(MatchCountryProvinceInfo item) {
        // Uses the same place formatting as the welcome screen, so a missing country, province or
        // city is simply left out.
        mTvFamilyAddress.setText(FamilyWelcomeActivity.addressText(item.getCountryInfo(), item.getProvincesInfo(), item.getCityInfo()));
    }

    @Override
    public void joinFamilySuccess() {
        // The joined family's data is downloaded before it is stored.
        mFamilyJoinInfoPresenter.loadFamiyDetailInfo(mFamilyInfo.getFamilyId());
    }

    @Override
    public void onDownFamilyDataSuccess(BLFamilyInfo familyInfo) {
        // The family is stored before the home page is opened, because that page is given only the
        // family id.
        mFamilyJoinInfoPresenter.saveFamilyInfoToDB(familyInfo);
        FamilyWelcomeActivity.toHomePage(this, familyInfo.getFamilyId());
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }
}
