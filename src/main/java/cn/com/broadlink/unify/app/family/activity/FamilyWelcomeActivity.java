/*
 * Ends family creation and offers two static helpers that the join and settings screens also use.
 * onCreate shows the new family's name and a place line built by addressText from up to three
 * optional extras. Finishing and going back both lead to toHomePage with this family's id.
 * toHomePage brings the home page forward, closes every other screen and then closes the caller,
 * so the creation steps cannot be returned to.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Last step of family creation: greets the new family (INTENT_FAMILY) at its place
 * (INTENT_COUNTRY, INTENT_PROVINCES, INTENT_CITY). Finishing, or going back, opens the home page
 * on that family.
 */
public class FamilyWelcomeActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_welcome, textKey = R.string.common_homeset_welcome_home)
    public TextView mTvWelcome;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView mTvFamilyName;
    @BLViewInject(id = R.id.tv_family_address)
    public TextView mTvFamilyAddress;
    @BLViewInject(id = R.id.btn_finish, textKey = R.string.common_general_button_finish)
    public Button   mBtnFinish;

    public BLFamilyInfo mFamilyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_welcome);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_create_family));

        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mTvFamilyName.setText(mFamilyInfo.getName());
        // Any of the three place extras may be missing; addressText skips the null ones.
        mTvFamilyAddress.setText(addressText((CountryInfo) getIntent().getParcelableExtra("INTENT_COUNTRY"),
                (ProvincesInfo) getIntent().getParcelableExtra("INTENT_PROVINCES"),
                (CityInfo) getIntent().getParcelableExtra("INTENT_CITY")));

        mBtnFinish.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                back();
            }
        });
    }

    /**
     * Going back leads home like the finish button, instead of returning to the earlier creation
     * steps.
     */
    @Override
    public void back() {
        toHomePage(this, mFamilyInfo.getFamilyId());
    }

    /**
     * The place's names from the largest to the smallest, each part that is known.
     */
    public static String addressText(CountryInfo countryInfo, ProvincesInfo provincesInfo, CityInfo cityInfo) {
        // A space is added only after something was already written, so the text never starts with
        // one: with no country, province "P" and city "C" it is "P C", and with nothing known it
        // is "".
        StringBuilder builder = new StringBuilder();
        if (countryInfo != null) {
            builder.append(countryInfo.getCountry());
        }
        if (provincesInfo != null) {
            builder.append(builder.length() > 0 ? " " : "").append(provincesInfo.getProvince());
        }
        if (cityInfo != null) {
            builder.append(builder.length() > 0 ? " " : "").append(cityInfo.getCity());
        }
        return builder.toString();
    }

    /**
     * Shows the home page on the given family (none: the home page reloads its families and picks
     * one), and closes every other screen.
     */
    public static void toHomePage(Activity activity, String familyId) {
        Intent intent = new Intent(activity, HomepageActivity.class);
        intent.putExtra("INTENT_ID", familyId);
        // With CLEAR_TOP and SINGLE_TOP, a home page already in the task has the screens above it
        // removed and gets this intent, instead of a second home page being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Finishes every tracked screen other than the home page, whatever task position it holds.
        for (Activity opened : BLAppUtils.getActivityList()) {
            if (!(opened instanceof HomepageActivity)) {
                opened.finish();
            }
        }
        // The caller is finished in any case, whatever the list held.
        activity.finish();
    }
}
