/*
 * Shows the device groups in a drag-sortable list for reordering, and a tap opens the tapped
 * group's device editor through the host activity. On each resume the group list is taken from the
 * activity presenter's edit cache if that cache holds any groups; otherwise
 * HomeGroupEditPresenter.initData is called. onRefresGroupList replaces the shown list. Drags
 * write the whole new order back into the cache, so the next resume keeps it.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceGroupEditAdapter;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.presenter.HomeGroupEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.IRoomEndpointsModifyProvider;
import cn.com.broadlink.unify.app.main.view.IHomeGroupEditMvpView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class HomeGroupEditFragment extends BaseDeviceEditFragment implements IHomeGroupEditMvpView {

    public HomeDeviceGroupEditAdapter                  mHomeDeviceGroupEditAdapter;
    public List<DeviceGroupInfo>                       mGroupList = new ArrayList<>();

    public HomeFamilyDeviceEditActivity                mActivity;

    public HomeGroupEditPresenter                      mHomeGroupEditPresenter;
    /**
     * The activity's mHomePagePresenter; it is checked for null before each use.
     */
    public IRoomEndpointsModifyProvider                mIRoomEndpointsModifyProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // dependency injection
        ActivityHelper.inject(this);
        mActivity = (HomeFamilyDeviceEditActivity) getActivity();
        mIRoomEndpointsModifyProvider = mActivity.mHomePagePresenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeGroupEditPresenter.attachView(this);
        initView();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in onViewCreated, so a rebuilt view attaches again.
        mHomeGroupEditPresenter.detachView();
        super.onDestroyView();
    }

    private void initView(){
        mHomeDeviceGroupEditAdapter = new HomeDeviceGroupEditAdapter(getActivity(), mGroupList);
        mLvDeviceList.setAdapter(mHomeDeviceGroupEditAdapter);
    }

    private void initData(){
        // A null or empty cached list counts as no cache and falls back to the presenter; a
        // non-empty one skips loading.
        if(mIRoomEndpointsModifyProvider != null && mIRoomEndpointsModifyProvider.getEditGroupList() != null && mIRoomEndpointsModifyProvider.getEditGroupList().size() > 0){
            onRefresGroupList(mIRoomEndpointsModifyProvider.getEditGroupList());
        }else {
            mHomeGroupEditPresenter.initData();
        }
    }

    private void setListener(){

        mLvDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mGroupList directly, so the tap opens the group at its
                // current dragged position.
                mActivity.toGroupSubDevFragment(mGroupList.get(position));
            }
        });

        mLvDeviceList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Example: [G1,G2,G3] with drop(2,0) removes G3 and then inserts it first, giving
                // [G3,G1,G2]; the list view's check state is moved the same way.
                if(from != to){
                    DeviceGroupInfo item = mGroupList.get(from);
                    mGroupList.remove(item);
                    mGroupList.add(to, item);
                    mHomeDeviceGroupEditAdapter.notifyDataSetChanged();
                    mLvDeviceList.moveCheckState(from,to);
                    if(mIRoomEndpointsModifyProvider != null){
                        mIRoomEndpointsModifyProvider.addEditGroupOrderList(mGroupList);
                    }
                }

            }
        });
    }

    @Override
    public void onRefresGroupList(List<DeviceGroupInfo> groupList) {
        mGroupList.clear();
        mGroupList.addAll(groupList);
        mHomeDeviceGroupEditAdapter.notifyDataSetChanged();
    }
}
