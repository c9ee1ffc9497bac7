/*
 * Lists the apps of a Roku device passed in the intent extras "apps" and "deviceInfo". A tap hands
 * the device and the chosen app to RKDeviceController.launchApp, and this page stays open.
 */
package cn.com.broadlink.unify.app.roku.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.roku.adapter.RokuAppListAdapter;
import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import roku.model.RkAppInfo;

import java.util.List;

/**
 * The apps of a Roku device ("apps", put by RokuRemoteActivity with the device as "deviceInfo");
 * tapping one starts it on the device and leaves this page open.
 */
public class RokuAppsActivity extends TitleActivity {

    public List<RkAppInfo> mList;
    public IRDeviceInfo mIrDevice;
    public RokuAppListAdapter mAdapter;

    @BLViewInject(id = R.id.rcv_app_list)
    public RecyclerView mRcvApps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_roku_apps);
        setContentView(R.layout.activity_roku_apps);
        setBackBlackVisible();
        // The same list instance goes to the adapter, so a tapped position indexes it directly.
        mList = getIntent().getParcelableArrayListExtra("apps");
        mIrDevice = getIntent().getParcelableExtra("deviceInfo");
        mAdapter = new RokuAppListAdapter(mList);
        mRcvApps.setLayoutManager(new LinearLayoutManager(this));
        mRcvApps.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the base adapter's row click; the device read from the
                // extras is passed with every launch.
                RKDeviceController.getInstance().launchApp(RokuAppsActivity.this, mIrDevice, mList.get(position));
            }
        });
    }
}
