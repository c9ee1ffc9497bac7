/*
 * Runs a three-step country → province → city picker inside one activity and returns the chosen
 * address to the caller through setResult. Each step is a selection fragment placed in R.id.body.
 * The launch intent's INTENT_COUNTRY and INTENT_PROVINCES extras decide which step shows first.
 * The fragments then call back into toSelectProvincePageFragment, toSelectCityPageFragment or
 * onAddressSelected, and the country step can open SearchCountryActivity, whose result also ends
 * in onAddressSelected. Later steps go on the back stack, so back() walks back through them before
 * leaving the activity.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.fragment.CitySelectFragment;
import cn.com.broadlink.unify.app.family.fragment.CountrySelectFragment;
import cn.com.broadlink.unify.app.family.fragment.ProvinceSelectFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class SelectCountryAndCityActivity extends TitleActivity {

    /**
     * Request code for SearchCountryActivity; onActivityResult acts only on this code when the
     * result is RESULT_OK.
     */
    public static final int REQ_SELECT_COUNTRY = 100;

    /**
     * Back button obtained in onCreate; both forward navigation methods make it visible whenever a
     * later step is pushed.
     */
    public Button mBackBtn;

    /**
     * Chooses the first step from the launch extras: no country shows the country list, a country
     * alone shows its provinces, and a country plus a province shows its cities. This first
     * fragment is added without addToBackStack, so back() from it leaves the activity rather than
     * popping.
     */
    private void initView() {

        FragmentManager fm = getSupportFragmentManager();

        Bundle args = new Bundle();
        CountryInfo countryInfo = getIntent().getParcelableExtra("INTENT_COUNTRY");
        ProvincesInfo provincesInfo = getIntent().getParcelableExtra("INTENT_PROVINCES");

        // 开始加载国家fragment
        if (countryInfo == null) {
            Fragment f = new CountrySelectFragment();
            FragmentTransaction layout = fm.beginTransaction();
            layout.add(R.id.body, f);
            layout.commit();
        } else {
            // 开始加载省份
            if (provincesInfo == null) {
                // ProvinceSelectFragment reads its country under INTENT_ADDRESS, not
                // INTENT_COUNTRY, so the key differs from the city branch.
                args.putParcelable("INTENT_ADDRESS", countryInfo);
                Fragment f = new ProvinceSelectFragment();
                f.setArguments(args);
                FragmentTransaction layout = fm.beginTransaction();
                layout.add(R.id.body, f);
                layout.commit();
            } else {
                // 开始加载城市
                args.putParcelable("INTENT_COUNTRY", countryInfo);
                args.putParcelable("INTENT_PROVINCES", provincesInfo);
                Fragment f = new CitySelectFragment();
                f.setArguments(args);
                FragmentTransaction layout = fm.beginTransaction();
                layout.add(R.id.body, f);
                layout.commit();
            }
        }
    }

    @Override
    public void back() {
        // With nothing pushed, the title activity's own back handling runs; otherwise the previous
        // picker step returns, for example from cities back to provinces.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            super.back();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search result is forwarded unchanged as the final address; any other request code or a
        // cancelled search leaves the picker open.
        if (requestCode == REQ_SELECT_COUNTRY && resultCode == Activity.RESULT_OK) {
            onAddressSelected((CountryInfo) data.getParcelableExtra("INTENT_COUNTRY"), (ProvincesInfo) data.getParcelableExtra(
                    "INTENT_PROVINCES"), (CityInfo) data.getParcelableExtra("INTENT_CITY"));
        }
    }

    /**
     * Ends the picker by putting the three parts under the same keys the launch intent uses.
     * provincesInfo and cityInfo arrive as null when the country has no provinces or the province
     * has no cities.
     */
    public void onAddressSelected(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_COUNTRY", countryInfo);
        intent.putExtra("INTENT_PROVINCES", provincesInfo);
        intent.putExtra("INTENT_CITY", cityInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBackBtn = setBackBlackVisible();
        setSwipeBackEnable(false);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        // Runs only on first creation; after recreation the fragment manager restores the
        // fragments itself, and adding again would put a second fragment into R.id.body.
        if (savedInstanceState == null) {
            initView();
        }
    }

    public void onSearchCountryActivity() {
        // The chosen country comes back through onActivityResult under REQ_SELECT_COUNTRY.
        startActivityForResult(new Intent(SelectCountryAndCityActivity.this, SearchCountryActivity.class), REQ_SELECT_COUNTRY);
    }

    /**
     * Replaces the current step and records the transaction on the back stack so back() returns to
     * it. CitySelectFragment reads both values from these arguments.
     */
    public void toSelectCityPageFragment(CountryInfo countryInfo, ProvincesInfo provincesInfo) {
        Bundle args = new Bundle();
        args.putParcelable("INTENT_COUNTRY", countryInfo);
        args.putParcelable("INTENT_PROVINCES", provincesInfo);
        Fragment f = new CitySelectFragment();
        f.setArguments(args);
        FragmentTransaction layout = getSupportFragmentManager().beginTransaction();
        layout.addToBackStack(null);
        layout.replace(R.id.body, f);
        layout.commit();
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Same replace-and-push pattern as the city step, using the INTENT_ADDRESS key that
     * ProvinceSelectFragment expects.
     */
    public void toSelectProvincePageFragment(CountryInfo countryInfo) {
        Bundle args = new Bundle();
        args.putParcelable("INTENT_ADDRESS", countryInfo);
        Fragment f = new ProvinceSelectFragment();
        f.setArguments(args);
        FragmentTransaction layout = getSupportFragmentManager().beginTransaction();
        layout.addToBackStack(null);
        layout.replace(R.id.body, f);
        layout.commit();
        mBackBtn.setVisibility(View.VISIBLE);
    }
}
