/*
 * Lists the user's RM devices from the endpoint cache so one can be picked for the add flow.
 * Online devices come first, then a titled offline section, or an error panel when none exist.
 * Tapping an online row opens that device's page with an add action; offline rows do nothing.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.product.view.adapter.RMDeviceListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/product/rmlist")
public class AddDeviceRMListActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_ir_ir_control_add_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView       mRVContent;
    @BLViewInject(id = R.id.ll_content)
    public LinearLayout       mLLContent;
    @BLViewInject(id = R.id.ll_error)
    public LinearLayout       mLLError;
    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_ir_ir_control_add_no_devie)
    public TextView           mTVError;
    /**
     * Mixed list of BLEndpointInfo rows plus at most one String section title.
     */
    public List<Object> mData = new ArrayList<>();

    public RMDeviceListAdapter mAdapter;

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager     mRoomDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initData, which reads mEndpointDataManager, and before
        // initView, which hands mRoomDataManager to the adapter.
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_rm_device_list);
        setTitle(BLMultiResourceFactory.text(R.string.common_rm_add_device_title));
        setBackBlackVisible();
        initData();
        setListener();
    }

    // Online RM devices first, then a section title followed by the offline ones
    private void initData() {
        List<BLEndpointInfo> rmList = new ArrayList<>();
        List<BLEndpointInfo> offRmList = new ArrayList<>();
        for (BLEndpointInfo endpoinInfo : mEndpointDataManager.endpointCacheList()) {
            // Keeps only endpoints whose profile, looked up by endpoint id, is an RM device;
            // others are skipped.
            if (EndpointProfileTools
                .isRMDevice(EndpointProfileTools.profileInfoByDid(endpoinInfo.getEndpointId()))) {
                if(!BLEndpointOnlineStatusHelper.getInstance().isOffline(endpoinInfo.getEndpointId())) {
                    rmList.add(endpoinInfo);
                } else {
                    offRmList.add(endpoinInfo);
                }
            }
        }
        mData.addAll(rmList);
        // Example: two online and one offline device give [A, B, title, C]; with no offline
        // devices no title is added.
        if(offRmList.size() > 0) {
            String title = BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_offline_title);
            mData.add(title);
            mData.addAll(offRmList);
        }
        initView(offRmList);
    }

    private void initView(List<BLEndpointInfo> offRmList) {
        // The offline list is passed alongside mData, which already contains the same offline
        // entries.
        mAdapter = new RMDeviceListAdapter(this, mData, mRoomDataManager, offRmList);
        mRVContent.setLayoutManager(new LinearLayoutManager(this));
        mRVContent.setAdapter(mAdapter);
        // Empty only when no RM device was found, since the title is added only together with
        // offline entries.
        if (mData.size() == 0) {
            mLLContent.setVisibility(View.GONE);
            mLLError.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new RMDeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isOffline) {
                // Only online positions are cast to BLEndpointInfo and opened with the productAdd
                // action query.
                if(position != -1 && !isOffline) {
                    BLEndpointInfo endpointInfo = (BLEndpointInfo) mData.get(position);
                    new IntoDeviceMainPageHelper(AddDeviceRMListActivity.this).navigation(endpointInfo, "?action=productAdd");
                }
            }
        });
    }
}
