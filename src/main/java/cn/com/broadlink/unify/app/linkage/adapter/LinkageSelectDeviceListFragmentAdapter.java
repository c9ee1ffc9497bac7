/*
 * Pages device lists by room, one page per room. Each page is a new LinkageRoomDeviceListFragment
 * built with the shared type and given the room id and keep-time flag as arguments. A refresh
 * rebuilds every page: notifyDataSetChanged sets a counter that getItemPosition uses up while it
 * answers POSITION_NONE.
 */
package cn.com.broadlink.unify.app.linkage.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.List;

public class LinkageSelectDeviceListFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Starts at zero, so before the first refresh getItemPosition defers to the default answer.
     */
    public int      mChildCount;

    /**
     * Passed to every page under INTENT_SELECT_KEEPTIME.
     */
    public boolean  mKeep;

    public List<BLRoomInfo> mRoomList;

    public ConstantsLinkage.Type  mType;

    public LinkageSelectDeviceListFragmentAdapter(FragmentManager fm, List<BLRoomInfo> roomlist,
            ConstantsLinkage.Type type, boolean keep) {
        super(fm);
        this.mRoomList = roomlist;
        this.mType = type;
        this.mKeep = keep;
    }

    @Override
    public int getCount() {
        return mRoomList.size();
    }

    @Override
    public BaseFragment getItem(int position) {
        LinkageRoomDeviceListFragment linkageRoomDeviceListFragment = new LinkageRoomDeviceListFragment(mType);
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_ID", mRoomList.get(position).getRoomid());
        bundle.putBoolean("INTENT_SELECT_KEEPTIME", mKeep);

        linkageRoomDeviceListFragment.setArguments(bundle);
        return linkageRoomDeviceListFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // While the counter is positive, the page is reported as gone, so the pager destroys it
        // and asks getItem for a new one from the current room list.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets the counter to the current room count first, for getItemPosition to count down
        // while the pager asks for the pages' positions.
        mChildCount = getCount();
        super.notifyDataSetChanged();
        //用于刷新Fragment列表数据
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mRoomList.get(position).getName();
    }

}
