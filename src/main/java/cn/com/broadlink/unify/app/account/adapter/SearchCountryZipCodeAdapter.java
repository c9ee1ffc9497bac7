/*
 * Binds country search results to rows that show the name, with the searched text coloured by the
 * shared markSearchKey, and the country's calling code.
 */
package cn.com.broadlink.unify.app.account.adapter;

import android.widget.TextView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;

import java.util.List;

/**
 * Rows of a calling-code search: the country's name, the searched text marked, and its code as
 * "+86".
 */
public class SearchCountryZipCodeAdapter extends BLBaseRecyclerAdapter<CountryZipCodeInfo> {

    public SearchCountryZipCodeAdapter(List<CountryZipCodeInfo> beans) {
        super(beans, R.layout.item_search_country);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CountryZipCodeInfo info = getItem(position);
        TextView name = (TextView) holder.get(R.id.tv_name);
        // Colours the first case-insensitive match: "China" with key "hi" colours characters 1 and
        // 2. An empty key colours nothing.
        name.setText(SearchCountryServerAdapter.markSearchKey(info.getCountryName(), info.getSearchKey(),
                name.getContext().getResources().getColor(R.color.theme_normal)));
        // This layout is the one the country adapter uses with the code hidden, so the code is
        // made visible on every bind.
        holder.setVisible(R.id.tv_code, true);
        // The stored calling code has no plus sign, so "86" is shown as "+86".
        holder.setText(R.id.tv_code, "+" + info.getCountryAreaCode());
    }
}
