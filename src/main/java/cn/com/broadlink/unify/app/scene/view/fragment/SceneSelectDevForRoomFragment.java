/*
 * Shows, in a vertical list, the locally cached devices of the room whose id arrives in the
 * "INTENT_ID" argument, through a SceneSelectDeviceAdapter that also receives the room data
 * manager. The data managers are filled by ActivityHelper.inject in onAttach, which runs before
 * onViewCreated reads the cache, and the device list is rebuilt each time the view is created.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneSelectDeviceAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cached devices of one room (argument "INTENT_ID") for picking several of them.
 */
public class SceneSelectDevForRoomFragment extends BaseFragment {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView             mRvContent;
    /**
     * Filled by ActivityHelper.inject in onAttach; nothing in this class assigns it, and
     * onViewCreated needs it to be set.
     */
    public BLEndpointDataManager    mEndpointDataManager;
    public BLRoomDataManager        mRoomDataManager;
    public SceneSelectDeviceAdapter mSelectDeviceAdapter;
    /**
     * The list object passed to the adapter; onViewCreated clears and refills it rather than
     * replacing it.
     */
    public List<BLEndpointInfo>     mEndpointList = new ArrayList<>();

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injecting here, before any view exists, makes sure the data managers are present when
        // onViewCreated runs.
        ActivityHelper.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no "INTENT_ID" among them, the room id is null, and that null is
        // passed as is to the cache lookup.
        String roomId = getArguments() != null ? getArguments().getString("INTENT_ID") : null;
        // The fragment instance and this field can outlive its view, so clearing first stops a
        // recreated view from listing each device twice.
        mEndpointList.clear();
        mEndpointList.addAll(mEndpointDataManager.endpointCacheListByRoom(roomId));
        mSelectDeviceAdapter = new SceneSelectDeviceAdapter(mEndpointList, mRoomDataManager);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mSelectDeviceAdapter);
    }
}
