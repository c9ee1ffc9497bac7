package cn.com.broadlink.unify.app.scene.view.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.List;

/**
 * One page per room, titled with the room's name; each page gets the room id as "INTENT_ID".
 */
public class DeviceListFragmentAdapter extends FragmentStatePagerAdapter {

    /** Held by reference, so getCount follows the list's current size. */
    public List<BLRoomInfo> mRoomList;

    /** Pages still to rebuild after notifyDataSetChanged. */
    public int mChildCount;

    public DeviceListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> roomList) {
        super(fm);
        mRoomList = roomList;
    }

    /** The page of a room; the arguments are set by getItem. */
    public BaseFragment createFragment(BLRoomInfo roomInfo) {
        return new DeviceListFragment();
    }

    @Override
    public BaseFragment getItem(int position) {
        BaseFragment fragment = createFragment(mRoomList.get(position));
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", mRoomList.get(position).getRoomid());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

    /** Pages made before the list changed are dropped and made again. */
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
}
