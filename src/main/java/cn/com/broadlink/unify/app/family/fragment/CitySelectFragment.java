/*
 * Final picker step: lists the cities of the country and province passed in its arguments and
 * reports a tapped city to SelectCountryAndCityActivity as the finished address. After the view is
 * created, the click listener is attached and area data is requested from AppCountryProvider. The
 * load callback fills mCityList and only then sets the adapter. The host must be
 * SelectCountryAndCityActivity, because the click handler casts getActivity() to it.
 */
package cn.com.broadlink.unify.app.family.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.SelectCountryAndCityActivity;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDataTools;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CityInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CitySelectFragment extends BaseFragment {

    public ListView mCityListView;

    public CityAdapter mCityAdapter;
    /**
     * Backing list shared with the adapter; click positions index straight into it.
     */
    public List<CityInfo> mCityList = new ArrayList<CityInfo>();
    public CountryInfo mCountryInfo;
    public ProvincesInfo mProvinceInfo;


    /**
     * The adapter is created only in the load callback, so the list view shows nothing until area
     * data arrives.
     */
    private void initView() {
        AppCountryProvider.getInstance().initData((new AreaDataLoader.OnCountryDataLoadLister() {

            @Override
            public void onStartLoadData() {
            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo mCacheAreaInfo) {
                // The callback can arrive after the fragment has left its activity; it is skipped
                // then because the adapter needs an activity context.
                if (getActivity() == null) {
                    return;
                }
                // Cities are looked up by the province's code within the chosen country.
                mCityList.addAll(AreaDataTools.queryCityList(mCacheAreaInfo, mCountryInfo, mProvinceInfo.getCode()));
                mCityAdapter = new CityAdapter(getActivity(), mCityList);
                mCityListView.setAdapter(mCityAdapter);
            }
        }));
    }

    private void setListener() {
        // The list view holds exactly mCityList through the adapter, so a row position maps
        // directly to the tapped city.
        mCityListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(mCountryInfo, mProvinceInfo, mCityList.get(position));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity supplies INTENT_COUNTRY and INTENT_PROVINCES; without arguments both fields
        // stay null.
        Bundle args = getArguments();
        if (args != null) {
            mCountryInfo = args.getParcelable("INTENT_COUNTRY");
            mProvinceInfo = args.getParcelable("INTENT_PROVINCES");

        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setListener and initView both use mCityListView, so it must be found first.
        mCityListView = view.findViewById(R.id.listview);
        setListener();
        initView();
    }

    @Override
    public int provideLayout() {
        // The same layout as the province step; both look up R.id.listview.
        return R.layout.province_selsect_layout;
    }

    /**
     * Passes 0 as the item resource because getView inflates item_country_list_layout itself.
     */
    public class CityAdapter extends ArrayAdapter<CityInfo> {

        public CityAdapter(Context context, List<CityInfo> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            // New rows inflate the layout and cache the text view in the view's tag; recycled rows
            // reuse that tag instead of searching the view again.
            if (convertView == null) {
                holder = new ViewHolder();
                view = getActivity().getLayoutInflater().inflate(R.layout.item_country_list_layout, null);
                holder.addressView = view.findViewById(R.id.address_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            CityInfo item = getItem(position);
            holder.addressView.setText(item.getCity());
            return view;
        }

        public class ViewHolder {
            public TextView addressView;

            private ViewHolder() {
            }
        }
    }
}
