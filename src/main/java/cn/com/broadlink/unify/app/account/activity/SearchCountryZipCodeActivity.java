/*
 * Full-screen country search like SearchCountryServerActivity but with no input data: each text
 * change asks the CountryZipCodeProvider singleton for matches and lists them. onCreate hides the
 * title bar, then initView builds the list and adapter, then setListener wires cancel, typing and
 * item taps. setListener must come after initView because it registers on the adapter that
 * initView creates. refreshView refills the list the adapter shares and toggles the no-result
 * text. A tapped item goes back to the caller as a Parcelable under "INTENT_DATA" with RESULT_OK.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.adapter.SearchCountryZipCodeAdapter;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class SearchCountryZipCodeActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_serarch_empty, textKey = R.string.common_general_no_result)
    public TextView                    mTvSerarchEmpty;
    @BLViewInject(id = R.id.rcv_search_product)
    public RecyclerView                mRcvSearchProduct;
    @BLViewInject(id = R.id.ll_search_bar)
    public LinearLayout                mLlSearchBar;
    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public BLInputTextView             mEtSearchContent;
    @BLViewInject(id = R.id.btn_cancel, textKey = R.string.common_general_button_cancel)
    public TextView                    mBtnCancel;
    /**
     * Shared by reference with the adapter, so refreshView clears and refills it instead of
     * replacing it.
     */
    public List<CountryZipCodeInfo>   mCountryList         = new ArrayList<>();
    public SearchCountryZipCodeAdapter mSearchCountryAdapter;

    private void initView() {

        // Adds the status bar height to the bar and the same amount as top padding, so the space
        // left for its children stays as the layout defines it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLlSearchBar.getLayoutParams();
        params.height += BLSettings.STATUS_HEIGHT;
        mLlSearchBar.setLayoutParams(params);
        mLlSearchBar.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
        mRcvSearchProduct.setLayoutManager(new LinearLayoutManager(this));

        mSearchCountryAdapter = new SearchCountryZipCodeAdapter(mCountryList);
        mRcvSearchProduct.setAdapter(mSearchCountryAdapter);

        // Requests the keyboard at once during setup, with no delay; onWindowFocusChanged requests
        // it again whenever the window regains focus.
        BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
    }


    private void refreshView(String searchContent) {
        if (TextUtils.isEmpty(searchContent)) {
            mCountryList.clear();
            mTvSerarchEmpty.setVisibility(View.GONE);

        } else {
            // The matching rules belong to the provider; this method only copies the result into
            // the shared list.
            List<CountryZipCodeInfo> countryZipCodeInfos =
                    CountryZipCodeProvider.getInstance().searchCountryList(searchContent);
            mCountryList.clear();
            mCountryList.addAll(countryZipCodeInfos);
            // An empty query hides the no-result text, while a non-empty query with no matches
            // shows it; the list below is hidden whenever it is empty.
            mTvSerarchEmpty.setVisibility(mCountryList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        mRcvSearchProduct.setVisibility(mCountryList.isEmpty() ? View.GONE : View.VISIBLE);
        mSearchCountryAdapter.notifyDataSetChanged();
    }


    private void setListener() {
        mBtnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Leaves without setting a result, so the caller gets no selection.
                back();
            }
        });

        mEtSearchContent.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                refreshView(s.toString());
            }
        });
        mSearchCountryAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent();
                // Requires the adapter item to be Parcelable; the caller reads it back under
                // "INTENT_DATA".
                intent.putExtra("INTENT_DATA", (Parcelable) mSearchCountryAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                back();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        titleBarGone();
        initView();
        setListener();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mEtSearchContent.getEditText());
        }
    }
}
