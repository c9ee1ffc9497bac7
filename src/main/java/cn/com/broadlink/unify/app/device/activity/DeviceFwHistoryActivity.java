/*
 * Shows the firmware version history passed in by DeviceFirmwareActivity. initData reads the
 * version list and the current version from the Intent, and initView hands both to
 * DeviceFwHistoryAdapter in a vertical RecyclerView. When the list is empty, the list is hidden
 * and an empty-state panel is shown instead. initData must run first, because initView uses the
 * fields it sets.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.DeviceFwHistoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;

public class DeviceFwHistoryActivity extends TitleActivity {

    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout            mLLEmpty;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView            mRVContent;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_device_property_firup_updata_version_history_no)
    public TextView                mTVEmpty;

    public DeviceFwHistoryAdapter  mAdapter;

    public ArrayList<BLFwVersionInfo> mSupportVersionList;

    public String                  mCurrentVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_fw_history);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_history));
        setBackBlackVisible();

        initData();
        initView();
    }

    private void initData() {

        // The raw ArrayList cast is needed because the extra comes back as Serializable. A missing
        // extra becomes an empty list, so initView can call isEmpty without a null check.
        mSupportVersionList = (ArrayList) getIntent().getSerializableExtra("INTENT_DEVICE_FW_HISTORY");

        if (mSupportVersionList == null) {
            mSupportVersionList = new ArrayList<>();
        }

        // Null if the caller did not supply this extra; it is passed to the adapter unchanged.
        mCurrentVersion = getIntent().getStringExtra("INTENT_DEVICE_FW_VERSION");
    }

    private void initView() {
        mAdapter = new DeviceFwHistoryAdapter(this, mSupportVersionList, mCurrentVersion);
        mRVContent.setLayoutManager(new LinearLayoutManager(this));
        mRVContent.setAdapter(mAdapter);

        if (mSupportVersionList.isEmpty()) {
            mRVContent.setVisibility(View.GONE);
            mLLEmpty.setVisibility(View.VISIBLE);
        }
    }
}
