/*
 * Maps each room in mRoomList to a new editor fragment chosen by its room id, and passes that id
 * as the "INTENT_ID" argument. Because getItemPosition returns POSITION_NONE for every page,
 * notifyDataSetChanged makes the pager drop and rebuild all pages, so changes to the list or to
 * the group data show up.
 */
package cn.com.broadlink.unify.app.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;
import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;
import cn.com.broadlink.unify.app.main.presenter.DeviceGroupHelper;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * One editor page per room tab of the home page: the IR devices for the tab without a room id,
 * the shared devices for "ID_SHARE_DEVICE", the device groups for "ID_ALL_DEVICE" while groups
 * show and there are some, else the room's devices.
 */
public class HomeDeviceEditViewPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Read on every getItem, getCount and getPageTitle call; after changing it, the owner must
     * call notifyDataSetChanged for the pager to see the change.
     */
    public List<BLRoomInfo> mRoomList;

    public HomeDeviceEditViewPageAdapter(FragmentManager fm, List<BLRoomInfo> roomList) {
        super(fm);
        mRoomList = roomList;
    }

    @Override
    public Fragment getItem(int position) {
        String roomId = mRoomList.get(position).getRoomid();
        Fragment fragment;
        // Checked first: a null id picks the IR editor, and null is still put into the arguments.
        if (roomId == null) {
            fragment = new HomeIrDevEditFragment();
        } else if ("ID_SHARE_DEVICE".equals(roomId)) {
            fragment = new HomeShareDevEditFragment();
        } else if ("ID_ALL_DEVICE".equals(roomId) && APPSettingConfig.info().isGroupShow()
                && !DeviceGroupHelper.getInstance().groupList(HomeFamilyDataModel.getInstance().getEndpointList()).isEmpty()) {
            fragment = new HomeGroupEditFragment();
        } else {
            fragment = new HomeGroupDevEditFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }
}
