package cn.com.broadlink.unify.app.account.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.data.CountryZipCodeInfo;

import java.util.List;

/**
 * Rows of a country search: the country's name with the searched text marked in the theme colour.
 */
public class SearchCountryServerAdapter extends BLBaseRecyclerAdapter<CountryZipCodeInfo> {

    public SearchCountryServerAdapter(List<CountryZipCodeInfo> beans) {
        super(beans, R.layout.item_search_country);
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CountryZipCodeInfo info = getItem(position);
        TextView name = (TextView) holder.get(R.id.tv_name);
        name.setText(markSearchKey(info.getCountryName(), info.getSearchKey(), name.getContext().getResources().getColor(R.color.theme_normal)));
        holder.setVisible(R.id.tv_code, false);
    }

    /** The text with the first match of the key, in any case, in the given colour. */
    public static CharSequence markSearchKey(String text, String key, int color) {
        SpannableString span = new SpannableString(text);
        int start = TextUtils.isEmpty(key) ? -1 : text.toUpperCase().indexOf(key.toUpperCase());
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
