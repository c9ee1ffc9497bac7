/*
 * Full-screen country search that filters a country map passed in by the caller and returns the
 * entry the user picks. onCreate reads the map from the "INTENT_DATA" extra, then initView builds
 * the list and its adapter, then setListener wires typing, item taps and cancel. setListener must
 * follow initView because it registers on the adapter that initView creates. Each text change runs
 * refreshView, which refills the list the adapter shares and toggles the no-result text. A picked
 * item goes back as a Parcelable under the same "INTENT_DATA" key with RESULT_OK.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.SearchCountryServerAdapter;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchCountryServerActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_serarch_empty, textKey = R.string.common_general_no_result)
    public TextView                     mTvSerarchEmpty;
    @BLViewInject(id = R.id.rcv_search_product)
    public RecyclerView                 mRcvSearchProduct;
    @BLViewInject(id = R.id.ll_search_bar)
    public LinearLayout                 mLlSearchBar;
    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public BLInputTextView              mEtSearchContent;
    @BLViewInject(id = R.id.btn_cancel, textKey = R.string.common_general_button_cancel)
    public TextView                     mBtnCancel;
    /**
     * Shared by reference with the adapter, so this class only clears and refills it and never
     * reassigns it.
     */
    public List<CountryZipCodeInfo>     mCountryList         = new ArrayList<>();
    public SearchCountryServerAdapter   mSearchCountryServerAdapter;
    /**
     * Lists of countries from the launching intent, grouped under string keys; the search walks
     * every list, and the keys themselves are not read.
     */
    public HashMap<String, ArrayList<CountryZipCodeInfo>> mCountryMap;

    private void initView() {
        titleBarGone();

        // Grows the search bar by the status bar height and pads its top by the same amount, so
        // its children keep the original height: for example, 48 px plus a 24 px status bar gives
        // 72 px with 24 px of top padding.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSearchBar.getLayoutParams();
        params.height += BLSettings.STATUS_HEIGHT;
        mLlSearchBar.setLayoutParams(params);
        mLlSearchBar.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        mRcvSearchProduct.setLayoutManager(new LinearLayoutManager(this));

        mSearchCountryServerAdapter = new SearchCountryServerAdapter(mCountryList);
        mRcvSearchProduct.setAdapter(mSearchCountryServerAdapter);
        // Asks for the keyboard 500 ms after setup; onWindowFocusChanged asks again each time the
        // window gains focus.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
            }
        }, 500);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
        }
    }

    /**
     * Linear scan that compares country codes, so two entries with the same code count as one
     * whatever their names.
     */
    private boolean isHasCountry(CountryZipCodeInfo countryInfo, List<CountryZipCodeInfo> list) {
        for (CountryZipCodeInfo tempCountryInfo : list) {
            if (tempCountryInfo.getCountryCode().equals(countryInfo.getCountryCode())) {
                return true;
            }
        }
        return false;
    }

    private void refreshView(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            mCountryList.clear();
            mTvSerarchEmpty.setVisibility(View.GONE);

        } else {
            List<CountryZipCodeInfo> countryZipCodeInfos =
                    searchCountryList(searchContent);
            mCountryList.clear();
            mCountryList.addAll(countryZipCodeInfos);
            // A non-empty query with no matches shows the no-result text, while an empty query
            // hides it because there is nothing to report.
            mTvSerarchEmpty.setVisibility(mCountryList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // The list is hidden whenever it is empty, in both branches.
        mRcvSearchProduct.setVisibility(mCountryList.isEmpty() ? View.GONE : View.VISIBLE);
        mSearchCountryServerAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on country name across every list in the map; for example,
     * the query "an" matches "France" and "Japan" because "FRANCE" and "JAPAN" both contain "AN".
     * An entry whose code is already in the result is skipped, so when a code appears under
     * several keys only the first one reached is kept, and HashMap iteration order decides which
     * one that is.
     */
    private List<CountryZipCodeInfo> searchCountryList(String searchContent) {
        List<CountryZipCodeInfo> infoList = new ArrayList<>();
        if (!TextUtils.isEmpty(searchContent)) {
            for (Map.Entry<String, ArrayList<CountryZipCodeInfo>> entry : mCountryMap.entrySet()) {
                List<CountryZipCodeInfo> value = entry.getValue();
                // Null lists in the map are skipped.
                if (value != null) {
                for (CountryZipCodeInfo countryInfo : value) {
                        if (!isHasCountry(countryInfo, infoList)) {
                        if (countryInfo.getCountryName().toUpperCase().contains(searchContent.toUpperCase())) {
                            // Stores the query on the matched item itself; these are the objects
                            // held in the intent map, so the change is seen by every later reader
                            // of them.
                            countryInfo.setSearchKey(searchContent);
                            infoList.add(countryInfo);
                            }
                        }
                    }
                }
            }
        }
        return infoList;
    }


    private void setListener() {
        mEtSearchContent.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshView(s.toString());
            }
        });
        mSearchCountryServerAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // The cast needs the adapter's item to be Parcelable; the caller reads it back
                // under "INTENT_DATA".
                intent.putExtra("INTENT_DATA", (Parcelable) mSearchCountryServerAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                back();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller receives no selection.
                back();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        mCountryMap = (HashMap<String, ArrayList<CountryZipCodeInfo>>) getIntent().getSerializableExtra("INTENT_DATA");
        initView();
        setListener();
    }
}
