/*
 * Screen for choosing a device for a scene, with one ViewPager page and tab per room. onCreate
 * reads a callback URI and PID and protocol filter lists from the intent. It passes them, together
 * with the still-empty shared mRoomList, to SceneDevListFragmentAdapter. It then fills mRoomList
 * from cached rooms that hold devices, placing a synthetic "all devices" entry first, and notifies
 * the adapter. When a result for request 1002 comes back OK, it is passed on to this screen's
 * caller and the screen closes.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListFragmentAdapter;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneDevListFragmentAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

public class SceneDevListActivity extends TitleActivity {

    @BLViewInject(id = R.id.tl_top)
    public BLTabLayout  mTlTop;

    @BLViewInject(id = R.id.vp_cotent)
    public ViewPager    mVpContent;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLlContent;

    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout mLlEmpty;

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_account_device_no_go_add)
    public TextView     mTvEmpty;

    public BLRoomDataManager     mRoomDataManager;

    public BLEndpointDataManager mEndpointDataManager;

    /**
     * The adapter gets this exact list at construction, so it is filled in place, never replaced,
     * and each change is followed by notifyDataSetChanged.
     */
    public List<BLRoomInfo>              mRoomList = new ArrayList<>();

    public DeviceListFragmentAdapter mDeviceListFragmentAdapter;

    public String                        mCallBackUri;
    public ArrayList<String> mProtocolList;
    public ArrayList<String> mPidList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so both data managers are set before onCreate uses
        // them.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deivce_list);
        setBackBlackVisible();
        setTitle(R.string.common_scene_select_device);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));

        mCallBackUri = getIntent().getStringExtra("INTENT_CALLBACK");
        mPidList = getIntent().getStringArrayListExtra("INTENT_PID_LIST");
        mProtocolList = getIntent().getStringArrayListExtra("INTENT_PROTOCOL_LIST");
        // The adapter starts with an empty room list; rooms are added only after the cache scan
        // below.
        mDeviceListFragmentAdapter = new SceneDevListFragmentAdapter(getSupportFragmentManager(), mRoomList, mCallBackUri, mPidList, mProtocolList);
        mVpContent.setAdapter(mDeviceListFragmentAdapter);

        mTlTop.setupWithViewPager(mVpContent);

        List<BLRoomInfo> roomInfoList = mRoomDataManager.roomCacheList();

        List<BLRoomInfo> realRoomList = new ArrayList<>();

        // Only rooms with a non-null, non-empty cached endpoint list are kept; rooms A (2 devices)
        // and B (0 devices) give [A].
        for (BLRoomInfo roomInfo : roomInfoList) {
            List<BLEndpointInfo> deviceCacheListByRoom = mEndpointDataManager.endpointCacheListByRoom(roomInfo.getRoomid());

            if (deviceCacheListByRoom != null && !deviceCacheListByRoom.isEmpty()) {
                realRoomList.add(roomInfo);
            }
        }

        // With no room holding devices, the empty view replaces the content, and mRoomList and the
        // adapter stay empty.
        if (realRoomList.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        } else {
            // A single room needs no tab of its own; only the "all devices" tab is shown
            if (realRoomList.size() == 1) {
                realRoomList.clear();
            }

            // This entry is built here, not taken from the room cache, and is marked by the fixed
            // id below.
            BLRoomInfo allRoomInfo = new BLRoomInfo();
            allRoomInfo.setRoomid("ID_ALL_DEVICE");
            allRoomInfo.setName(BLMultiResourceFactory.text(R.string.common_main_home_my_device));

            // Index 0 makes it the first page: [A] becomes [all], while [A, B] becomes [all, A,
            // B].
            realRoomList.add(0, allRoomInfo);

            mRoomList.addAll(realRoomList);

            mDeviceListFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only an OK result for 1002 is forwarded with its data before closing; other codes
            // and results leave the screen open.
            case 1002:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    back();
                }
                break;
            default:
                break;
        }
    }
}
