/*
 * Lists the endpoints cached for one room, whose ID comes from the fragment's "INTENT_ID"
 * argument. Injection in onAttach supplies the endpoint data manager, and onViewCreated builds the
 * adapter over mEndpointList. Each time the fragment becomes visible, the list is refilled from
 * the manager's room cache and the adapter is notified. That refresh calls mDeviceListAdapter, so
 * onViewCreated must have run before the fragment is first reported visible.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;

    public BLEndpointDataManager mEndpointDataManager;

    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();

    public String mRoomID;

    public DeviceListAdapter mDeviceListAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets mEndpointDataManager before onCreate and any visibility callback can use it.
        ActivityHelper.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if(arguments!=null){
            // Stays null when the fragment has no arguments, in which case endpointCacheListByRoom
            // receives null.
            mRoomID = arguments.getString("INTENT_ID");
        }
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            // Clears and refills the list in place, so it remains the same object the adapter was
            // built with in onViewCreated.
            mEndpointList.clear();
            mEndpointList.addAll(mEndpointDataManager.endpointCacheListByRoom(mRoomID));
            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceListAdapter = new DeviceListAdapter(getActivity(),mEndpointList);
        mRvContent.setAdapter(mDeviceListAdapter);
        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

            }
        });
        super.onViewCreated(view, savedInstanceState);
    }
}
