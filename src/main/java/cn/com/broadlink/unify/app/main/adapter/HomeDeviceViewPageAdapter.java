package cn.com.broadlink.unify.app.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import cn.com.broadlink.unify.app.main.fragment.main.HomeDevBaseFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * One home page per room tab: the IR device page for the tab without a room id, the shared
 * devices page for "ID_SHARE_DEVICE", else the room's device page (the room id goes as
 * "INTENT_ID"). The pages are built again whenever the room list changes.
 */
public class HomeDeviceViewPageAdapter extends FragmentStatePagerAdapter {

    public List<BLRoomInfo> mRoomList;

    public SparseArray<HomeDevBaseFragment> mFragments = new SparseArray<>();

    public HomeDeviceViewPageAdapter(FragmentManager fm, List<BLRoomInfo> roomList) {
        super(fm);
        mRoomList = roomList;
    }

    @Override
    public Fragment getItem(int position) {
        BLRoomInfo roomInfo = mRoomList.get(position);
        HomeDevBaseFragment fragment;
        if (roomInfo.getRoomid() == null) {
            fragment = new HomepageIrDevFragment();
        } else if ("ID_SHARE_DEVICE".equals(roomInfo.getRoomid())) {
            fragment = new HomepageShareDevFragment();
        } else {
            fragment = new HomepageDevFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", roomInfo.getRoomid());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        HomeDevBaseFragment fragment = (HomeDevBaseFragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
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

    /** The page at the position, or null while it is not created. */
    public HomeDevBaseFragment getFragment(int position) {
        return mFragments.get(position);
    }

    /** Whether the page's list can scroll in the direction; false while the page is not created. */
    public boolean canScrollVertically(int position, int direction) {
        HomeDevBaseFragment fragment = getFragment(position);
        return fragment != null && fragment.canScrollVertically(direction);
    }
}
