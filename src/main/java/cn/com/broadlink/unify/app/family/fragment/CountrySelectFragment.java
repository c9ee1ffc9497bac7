/*
 * First picker step: shows every country grouped by letter in a fast-slide list and routes a
 * tapped country either to the province step or straight to the final result. onViewCreated finds
 * the list, creates the progress dialog, wires the search field and starts loading. The loader
 * shows the dialog when loading starts; on success the area cache is stored and the list is built.
 * Tapping the search field does not filter here; it opens SearchCountryActivity through the host.
 */
package cn.com.broadlink.unify.app.family.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideGroupListView;
import cn.com.broadlink.uiwidget.fastslideview.FastSlideListView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.SelectCountryAndCityActivity;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDataTools;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.List;

public class CountrySelectFragment extends BaseFragment implements FastSlideListView.OnItemClickListener {

    public FastSlideGroupListView         mCountryListView;
    public BLProgressDialog               mProgressDialog;
    /**
     * Set by the load callback. onItemClick reads it to find provinces, and rows exist only after
     * initView, which runs after it is set.
     */
    public AreaDataCacheInfo              mCacheAreaInfo;
    /**
     * Filled by the BLViewInject annotation together with its hint text, not by findView.
     */
    @BLViewInject(id = R.id.et_search_content, hintKey = R.string.common_account_signup_search_country_or_region)
    public TextView mETSearchContent;

    private void findView(View view) {
        mCountryListView = view.findViewById(R.id.fast_slide_list_view);
    }

    private void initData() {
        AppCountryProvider.getInstance().initData((new AreaDataLoader.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {
                mProgressDialog.show();
            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo mCacheAreaInfo) {
                // The cache is stored even when the fragment is detached; only the UI work below
                // needs an activity.
                CountrySelectFragment.this.mCacheAreaInfo = mCacheAreaInfo;
                if (getActivity() != null) {
                    mProgressDialog.dismiss();
                    initView();
                }

            }
        }));
    }

    private void initView() {
        mCountryListView.setShowScroll(false);
        // The letter map supplies the groups, and itemText gives the label shown for each country.
        mCountryListView.init(getActivity(), mCacheAreaInfo.getCountryLatterMap(), new FastSlideGroupListView
                .OnFastSlideDataLister<CountryInfo>() {
            @Override
            public String itemText(CountryInfo item) {
                return item.getCountry();
            }

            @Override
            public boolean matchSearch(CountryInfo item, String s) {
                // Case-insensitive substring match on pinyin or country name, and an empty query
                // matches everything. For example, "chi" matches any country whose upper-cased
                // name or pinyin contains "CHI".
                return TextUtils.isEmpty(s) || (item.getPinyin() != null && item.getPinyin().toUpperCase().contains(s.toUpperCase())) || (
                        item.getCountry() != null && item.getCountry().toUpperCase().contains(s.toUpperCase()));
            }
        });

        mCountryListView.setOnItemClickListener(this);
    }

    private void setListener() {
        mETSearchContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The click is ignored once the fragment has no activity.
                if (getActivity() != null) {
                    ((SelectCountryAndCityActivity) getActivity()).onSearchCountryActivity();
                }
            }
        });
    }

    @Override
    public void onItemClick(FastSlideListView listView, View view, int positionGroup, int position) {
        // Only non-negative positions are looked up as country rows.
        if (position >= 0) {
            CountryInfo obj = (CountryInfo) mCountryListView.getItem(positionGroup, position);

            if (obj != null) {
                List<ProvincesInfo> provinceList = AreaDataTools.queryProvinceList(mCacheAreaInfo, obj);
                // A country with a null or empty province list finishes at once with null province
                // and city; otherwise the province step is pushed.
                if (provinceList == null || provinceList.isEmpty()) {
                    ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(obj, null, null);
                } else {
                    ((SelectCountryAndCityActivity) getActivity()).toSelectProvincePageFragment(obj);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view);
        mProgressDialog = BLProgressDialog.createDialog(getActivity());
        setListener();
        initData();
    }

    @Override
    public int provideLayout() {
        return R.layout.country_select_layout;
    }

}
