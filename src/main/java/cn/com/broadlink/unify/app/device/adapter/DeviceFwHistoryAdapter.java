/*
 * Binds firmware version history entries to list rows, showing the version, its date and its
 * changelog. The version that matches the current one given at construction is formatted through a
 * localized string resource, while other versions appear as plain text. The changelog language is
 * picked per row from the phone's language.
 */
package cn.com.broadlink.unify.app.device.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseViewHolder;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.List;

public class DeviceFwHistoryAdapter extends BLBaseRecyclerAdapter<BLFwVersionInfo> {

    public Context mContext;
    public String mCurrentVersion;

    public DeviceFwHistoryAdapter(Context mContext, List<BLFwVersionInfo> historyList, String currentVersion) {
        super(historyList);
        this.mContext = mContext;
        this.mCurrentVersion = currentVersion;
    }

    @Override
    public int layoutId() {
        return R.layout.item_device_fw_history;
    }

    @Override
    public void onBindViewHolder(BLBaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // TextUtils.equals treats two nulls as equal, so a null current version also marks entries
        // whose version is null.
        if (TextUtils.equals(mCurrentVersion, getItem(position).getVersion())) {
            holder.setText(R.id.tv_version,
                BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_number,
                        "" + getItem(position).getVersion()));
        } else {
            holder.setText(R.id.tv_version, "" + getItem(position).getVersion());
        }
        holder.setText(R.id.tv_date, getItem(position).getDate());
        // Any language code starting with "zh" shows the Chinese changelog, and every other
        // language shows the English one.
        holder.setText(R.id.tv_content, BLPhoneUtils.getLanguage().toLowerCase().startsWith("zh") ? getItem(position)
                .getChangelog()
                .getCn() : getItem(position).getChangelog().getEn());

    }
}
