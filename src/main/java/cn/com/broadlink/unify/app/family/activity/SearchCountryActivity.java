/*
 * Loads the area data through AppCountryProvider, then runs AreaSearchHelper with the trimmed
 * input after each text change. This activity is the OnAreaSearchListener that receives the
 * outcome. Results replace the contents of mResultList, the list behind the adapter, and the
 * no-result text shows only after onFailure. Each row shows its country, province and city through
 * FamilyWelcomeActivity.addressText, and tapping a row returns those three parts and finishes.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.common.AreaSearchHelper;
import cn.com.broadlink.unify.libs.data_logic.common.country.OnAreaSearchListener;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaSearchInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches countries, provinces and cities by name (AreaSearchHelper) as the user types. A picked
 * hit goes back as RESULT_OK with INTENT_COUNTRY, INTENT_PROVINCES and INTENT_CITY (the parts
 * below the hit's level are null).
 */
public class SearchCountryActivity extends TitleActivity implements OnAreaSearchListener {

    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public EditText mEtSearchContent;
    @BLViewInject(id = R.id.listview)
    public ListView mListView;
    @BLViewInject(id = R.id.tv_no_result, textKey = R.string.common_general_no_result)
    public TextView mTvNoResult;

    /**
     * Null until the area data has loaded, so search does nothing before then.
     */
    public AreaDataCacheInfo           mAreaDataCacheInfo;
    /**
     * The list behind mResultAdapter; showResult refills it in place.
     */
    public List<AreaSearchInfo>        mResultList = new ArrayList<>();
    public ArrayAdapter<AreaSearchInfo> mResultAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_country);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_set_home_location));
        setBackBlackVisible();

        mResultAdapter = new ArrayAdapter<AreaSearchInfo>(this, R.layout.item_country_list_layout, R.id.address_view, mResultList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The row text that toString would give is replaced by the formatted address built
                // from the hit's three parts.
                TextView view = (TextView) super.getView(position, convertView, parent);
                AreaSearchInfo item = getItem(position);
                view.setText(FamilyWelcomeActivity.addressText(item.getCountryInfo(), item.getProvinceInfo(), item.getCityInfo()));
                return view;
            }
        };
        mListView.setAdapter(mResultAdapter);
        mListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // finish closes the screen directly with the picked hit, and each part goes into
                // the intent as it is.
                AreaSearchInfo item = mResultList.get(position);
                Intent intent = new Intent();
                intent.putExtra("INTENT_COUNTRY", item.getCountryInfo());
                intent.putExtra("INTENT_PROVINCES", item.getProvinceInfo());
                intent.putExtra("INTENT_CITY", item.getCityInfo());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each typed character starts a new search.
                search();
            }
        });

        AppCountryProvider.getInstance().initData(new AreaDataLoader.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {
            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo) {
                mAreaDataCacheInfo = areaDataCacheInfo;
                // A word typed before the data arrived is searched now.
                search();
            }
        });
    }

    private void search() {
        // Skips the search until the data is there, and once the screen is finishing.
        if (mAreaDataCacheInfo != null && !isFinishing()) {
            // The key is trimmed, so input of spaces alone is passed as an empty string.
            AreaSearchHelper.getInstance().search(mEtSearchContent.getText().toString().trim(), mAreaDataCacheInfo, this);
        }
    }

    /**
     * Replaces the list contents in place and redraws; an empty list clears every row.
     */
    private void showResult(List<AreaSearchInfo> result) {
        mResultList.clear();
        mResultList.addAll(result);
        mResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKeyEmpty() {
        // An empty key gives no rows and hides the no-result text, so a cleared field shows a
        // blank list.
        showResult(new ArrayList<AreaSearchInfo>());
        mTvNoResult.setVisibility(View.GONE);
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onSuccess(List<AreaSearchInfo> result) {
        showResult(result);
        mTvNoResult.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        // A failed search clears the rows and shows the no-result text.
        showResult(new ArrayList<AreaSearchInfo>());
        mTvNoResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel() {
    }
}
