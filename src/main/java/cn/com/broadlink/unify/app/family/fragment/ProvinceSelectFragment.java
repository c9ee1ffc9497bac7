/*
 * Middle picker step: lists the provinces of the country passed under INTENT_ADDRESS. A tapped
 * province either leads to the city step or finishes the picker with no city. Data comes from
 * AppCountryProvider once the view exists. The load callback keeps the area cache for the click
 * handler and fills mProvincesList before setting the adapter.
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
import cn.com.broadlink.unify.libs.data_logic.common.country.data.CountryInfo;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.ProvincesInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProvinceSelectFragment extends BaseFragment {

    public ListView mProviceListView;

    public ProvinceAdapter   mProvinceAdapter;
    public CountryInfo       mCountryInfo;
    /**
     * Backing list for the adapter; click positions index into it.
     */
    public List<ProvincesInfo> mProvincesList = new ArrayList<ProvincesInfo>();
    /**
     * Set by the load callback and read by the click handler; rows appear only after that
     * callback, so it is set before any click.
     */
    public AreaDataCacheInfo   mCacheAreaInfo;


    /**
     * The adapter is built only in the load callback, so the list stays empty until area data
     * arrives.
     */
    private void initView() {
        AppCountryProvider.getInstance().initData((new AreaDataLoader.OnCountryDataLoadLister() {
            @Override
            public void onStartLoadData() {
            }

            @Override
            public void onLoadSuccess(AreaDataCacheInfo mCacheAreaInfo) {
                ProvinceSelectFragment.this.mCacheAreaInfo = mCacheAreaInfo;
                List<ProvincesInfo> tempList = AreaDataTools.queryProvinceList(mCacheAreaInfo, mCountryInfo);
                // A country with no province list leaves the list empty rather than adding null.
                if(tempList!=null) {
                    mProvincesList.addAll(tempList);
                }
                mProvinceAdapter = new ProvinceAdapter(getActivity(), mProvincesList);
                mProviceListView.setAdapter(mProvinceAdapter);
            }
        }));
    }

    private void setListener() {
        mProviceListView.setOnItemClickListener(new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks the country's province map for cities under the tapped province's code.
                // If there are cities, the city step is pushed on the back stack; if not, the
                // picker ends with this province and a null city.
                if(AreaDataTools.containCityList(mCacheAreaInfo.getCountryProvincesMap(), mCountryInfo, mProvincesList.get(position).getCode()
                )) {
                    ((SelectCountryAndCityActivity) getActivity()).toSelectCityPageFragment(mCountryInfo, mProvincesList.get(position));
                }else{
                    ((SelectCountryAndCityActivity) getActivity()).onAddressSelected(mCountryInfo,mProvincesList.get(position), null);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // INTENT_ADDRESS is the key the activity uses for the country at this step.
            mCountryInfo = args.getParcelable("INTENT_ADDRESS");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be found before setListener and initView use it.
        mProviceListView = view.findViewById(R.id.listview);
        setListener();
        initView();
    }

    @Override
    public int provideLayout() {
        return R.layout.province_selsect_layout;
    }

    /**
     * Same pattern as the city adapter: resource 0 because getView inflates the row itself, with
     * the text view cached in the row's tag.
     */
    public class ProvinceAdapter extends ArrayAdapter<ProvincesInfo> {

        public ProvinceAdapter(Context context, List<ProvincesInfo> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = getActivity().getLayoutInflater().inflate(R.layout.item_country_list_layout, null);
                holder.addressView = view.findViewById(R.id.address_view);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Each row shows the province name.
            ProvincesInfo item = getItem(position);
            holder.addressView.setText(item.getProvince());
            return view;
        }

        public class ViewHolder {
            public TextView addressView;

            private ViewHolder() {
            }
        }
    }
}
