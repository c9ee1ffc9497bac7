/*
 * Shows the top-level edit screen: a ViewPager of per-room pages with a tab strip bound to it,
 * hosted by HomeFamilyDeviceEditActivity. The room list comes from the HomeFamilyDataModel
 * singleton and is passed to the pager adapter, so it is refilled in place and the adapter is then
 * notified. The activity's title bar is reset to the edit title whenever the fragment resumes or
 * becomes visible again.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceEditViewPageAdapter;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeEditFragment extends BaseFragment {

    /**
     * Set in onAttach by casting the host activity; any other host type throws ClassCastException
     * there.
     */
    public HomeFamilyDeviceEditActivity    mActivity;
    public HomeDeviceEditViewPageAdapter           mRoomViewPagerAdapter;
    /**
     * The adapter is built over this instance, so its contents are swapped in place rather than
     * the field being reassigned.
     */
    public List<BLRoomInfo>                        mRoomList = new ArrayList<>();
    @BLViewInject(id = R.id.vp_device)
    public ViewPager                               mVPDevice;
    @BLViewInject(id = R.id.tl_room)
    public BLTabLayout                             mTLRoom;

    private void initTitleView(){
        mActivity.setBackButtonVisible(false,null);
        mActivity.setTitle(R.string.common_main_button_edit);
        mActivity.addRightBtn();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_edit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (HomeFamilyDeviceEditActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intView();
    }

    private void intView(){
        // The adapter must exist before initRoomList runs, because initRoomList calls
        // notifyDataSetChanged on it.
        mRoomViewPagerAdapter = new HomeDeviceEditViewPageAdapter(mActivity.getSupportFragmentManager(),mRoomList);
        mVPDevice.setAdapter(mRoomViewPagerAdapter);
        mTLRoom.setupWithViewPager(mVPDevice);
        initRoomList();

        // Runs after the list is filled so that the activity's saved index refers to a page that
        // exists.
        mVPDevice.setCurrentItem(mActivity.mCurIndex);
    }

    public void initRoomList(){
        mRoomList.clear();
        mRoomList.addAll(HomeFamilyDataModel.getInstance().getDeviceRoomList());
        mRoomViewPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initTitleView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTitleView();
    }
}
