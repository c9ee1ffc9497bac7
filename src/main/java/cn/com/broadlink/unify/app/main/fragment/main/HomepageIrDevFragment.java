/*
 * Shows the room's IR devices in a list backed by mEndpointList, which the adapter reads by
 * reference. Unlike the endpoint page, each resume or show reads the list directly from the
 * presenter's deviceList and notifies the adapter at once. Status listeners are registered only
 * while the page is visible and handed back to the presenter on hide or pause. Taps either open
 * the device page or send a power command through HomeDeviceControlHelper, after which the list is
 * redrawn and the app-market prompt is triggered.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.main.adapter.HomeIRDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import java.util.ArrayList;
import java.util.List;

public class HomepageIrDevFragment extends HomeDevBaseFragment implements IHomepageIrDevView {

    public HomeIRDeviceListRcvAdapter mHomepageDeviceListAdapter;

    public HomepageIrDevPresenter mHomepageIrDevPresenter;

    /**
     * Cleared and refilled in place so the adapter built on it in initView sees every reload.
     */
    public List<IRDeviceInfo>       mEndpointList = new ArrayList<>();
    public IntoDeviceMainPageHelper mPageHelper;
    public boolean                  mIsVisible    = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityHelper.inject(this);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;
        // A null adapter means the view is not built yet; onResume then does the first load.
        if (mHomepageDeviceListAdapter != null) {
            if (mIsVisible) {
                refreshDeviceListView();
            } else {
                mHomepageIrDevPresenter.onFragmentInVisible(mEndpointList);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached before initView and setListener so presenter callbacks have a target.
        mHomepageIrDevPresenter.attachView(this);
        mPageHelper = new IntoDeviceMainPageHelper(getActivity());
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomepageDeviceListAdapter != null) {
            refreshDeviceListView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsVisible) {
            mHomepageIrDevPresenter.onFragmentInVisible(mEndpointList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomepageIrDevPresenter.detachView();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomepageDeviceListAdapter = new HomeIRDeviceListRcvAdapter(mEndpointList);
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);
    }

    private void refreshDeviceListView() {
        mEndpointList.clear();
        mEndpointList.addAll(mHomepageIrDevPresenter.deviceList());
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        if (mIsVisible) {
            mHomepageIrDevPresenter.registerEndpointListStatusListener(mEndpointList);
        }
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                mPageHelper.navigation(mEndpointList.get(position));
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeIRDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(IRDeviceInfo deviceInfo, Integer action) {
                // -1 opens the device page; other values go to controlIRDevicePwr as a power
                // command.
                if (action != null && action.equals(-1)) {
                    mPageHelper.navigation(deviceInfo);
                } else {
                    controlIRDevicePwr(deviceInfo, action);
                }
            }

        });
    }

    /**
     * Example: for a type-3 device action 0 is sent as 1, and action 1 (or any other non-zero
     * action) as 0; for other types the action passes through unchanged.
     */
    private void controlIRDevicePwr(IRDeviceInfo deviceInfo, Integer action) {
        // Devices of type 3 are sent the inverted power value
        if (deviceInfo.getType() == 3) {
            int powerStatus = 0;
            if (action == 0) {
                powerStatus = 1;
            }
            HomeDeviceControlHelper.getInstance().controlDevicePwr(deviceInfo, powerStatus);
        } else {
            HomeDeviceControlHelper.getInstance().controlDevicePwr(deviceInfo, action);
        }
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        // Triggered after every power command whether or not the page is resumed, unlike the
        // endpoint page's showMarketDialog.
        BLAppMarketDialog.triggerMarket(getActivity());

    }

    @Override
    public void onDeviceStatusChanged() {
        // Presenter callback; the list items are already shared, so only a redraw is needed.
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }
}
