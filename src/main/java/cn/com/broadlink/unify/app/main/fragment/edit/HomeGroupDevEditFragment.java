/*
 * Lets the user reorder and delete the endpoints of one device group or one room: a non-null
 * mDeviceGroupInfo selects group mode, otherwise mRoomInfoID is the key. On each resume the list
 * is taken from the activity presenter's edit cache when it has an entry, or else built by
 * HomeEndpointListEditPresenter, and then copied into mEndpointList. Drags write the new order
 * back to the cache under the same key. Deletes go through a confirm dialog to the presenter, and
 * the success callback prunes the list and the cache and may close the activity or pop back.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.IRoomEndpointsModifyProvider;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeGroupDevEditFragment extends BaseDeviceEditFragment implements IHomeEndpointListEditView {

    public HomeDeviceListEditAdapter    mHomeDeviceListEditAdapter;
    /**
     * Given to the adapter at construction; every update here mutates it in place and then
     * notifies the adapter.
     */
    public List<BLEndpointInfo>         mEndpointList = new ArrayList<>();

    public HomeEndpointListEditPresenter mHomeEndpointListEditPresenter;
    public BLEndpointDataManager         mBLEndpointDataManager;
    public BLRoomDataManager             mBLRoomDataManager;
    public DBIRCodeHelper                mDBIRCodeHelper;
    /**
     * Taken from the activity's mHomePagePresenter; it holds edit-time order caches keyed by group
     * name or room id and is null-checked before each use.
     */
    public IRoomEndpointsModifyProvider  mIRoomEndpointsModifyProvider;
    public HomeFamilyDeviceEditActivity  mActivity;

    private void initTitle(){
        // The fragment owns the title bar only while it is the activity's current fragment: back
        // arrow, group name, no right button. Otherwise it restores the top-level edit title, the
        // same state HomeEditFragment sets.
        if(mActivity.mCurrFragment instanceof HomeGroupDevEditFragment){
            mActivity.setBackButtonVisible(true, new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    onBackkeyDown();
                }
            });
            if(mDeviceGroupInfo != null) {
                mActivity.setTitle(mDeviceGroupInfo.getName());
            }
            mActivity.removeRightBtn();

        }else {

            mActivity.setBackButtonVisible(false,null);
            mActivity.setTitle(R.string.common_main_button_edit);
            mActivity.addRightBtn();
        }
    }

    /**
     * Pops this fragment off the back stack and lets the activity update its current-fragment
     * tracking; called by the back arrow and when deletion empties a group.
     */
    public void onBackkeyDown(){
        mActivity.getSupportFragmentManager().popBackStack();
        mActivity.backCurFragment();
    }

    /**
     * Returns null when there is no provider; otherwise it looks up by group name in group mode
     * and by room id in room mode.
     */
    private List<BLEndpointInfo> getCacheData(){
        if(mIRoomEndpointsModifyProvider == null){
            return null;
        }
        if(mDeviceGroupInfo != null){
            List<BLEndpointInfo> cacheGroupList = mIRoomEndpointsModifyProvider.getCacheGroupEndpointOrderList(mDeviceGroupInfo.getName());
            return cacheGroupList;
        }else{
            List<BLEndpointInfo> cacheList = mIRoomEndpointsModifyProvider.getCacheEditEndpointOrderList(mRoomInfoID);
            return cacheList;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // dependency injection
        ActivityHelper.inject(this);
        mActivity = (HomeFamilyDeviceEditActivity) getActivity();
        mIRoomEndpointsModifyProvider = mActivity.mHomePagePresenter;
        mDBIRCodeHelper = new DBIRCodeHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHomeEndpointListEditPresenter.attachView(this);
        mHomeDeviceListEditAdapter = new HomeDeviceListEditAdapter(getActivity(),
                mEndpointList, mBLEndpointDataManager, mBLRoomDataManager, mRoomInfoID != null && mRoomInfoID.equals("ID_ALL_DEVICE"));
        mLvDeviceList.setAdapter(mHomeDeviceListEditAdapter);
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomeEndpointListEditPresenter.detachView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            initTitle();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTitle();
        // Reloaded on each resume, so a cached order takes priority over a fresh build from the
        // presenter.
        List<BLEndpointInfo> endpointInfos = deviceList();
        onEndpointListSuccess(endpointInfos);
    }

    /**
     * A non-null cache result is returned as it is, even if empty; only a null result falls back
     * to the presenter, which builds from the group object or the room id.
     */
    public List<BLEndpointInfo> deviceList(){
        List<BLEndpointInfo> list = getCacheData();
        if(list != null){
            return list;
        }

        List<BLEndpointInfo> endpointList = null;
        if(mDeviceGroupInfo != null){
            endpointList = mHomeEndpointListEditPresenter.initEndpointInfoList(mDeviceGroupInfo);
        }else{
            endpointList = mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        }
        return endpointList;
    }

    private void setListener(){
        mLvDeviceList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Example: [A,B,C] with drop(0,2) removes A to give [B,C], then inserts at index 2
                // to give [B,C,A]. Equal indices are ignored, so nothing is written to the cache.
                if(from != to){
                    BLEndpointInfo item = mEndpointList.get(from);
                    mEndpointList.remove(item);
                    mEndpointList.add(to, item);
                    mHomeDeviceListEditAdapter.notifyDataSetChanged();
                    mLvDeviceList.moveCheckState(from,to);
                    // Stores the full new order under the same key getCacheData reads, so the next
                    // resume shows it.
                    if(mIRoomEndpointsModifyProvider != null){
                        if(mDeviceGroupInfo != null){
                            mIRoomEndpointsModifyProvider.addGroupEndpointOrderList(mDeviceGroupInfo.getName(),mEndpointList);
                        }else {
                            mIRoomEndpointsModifyProvider.addEditEndpointOrderList(mRoomInfoID, mEndpointList);
                        }
                    }
                }

            }
        });

        mHomeDeviceListEditAdapter.setOnEndpointDeleteListener(new HomeDeviceListEditAdapter.OnEndpointDeleteListener() {
            @Override
            public void onDelete(BLEndpointInfo info) {
                deleteDeviceAlert(info);
            }
        });

    }

    private void deleteDeviceAlert(final BLEndpointInfo endpointInfo) {
        String title = BLMultiResourceFactory.text(R.string.common_main_sure_to_delete_device);
        String cancel = BLMultiResourceFactory.text(R.string.common_general_button_cancel);
        String delete = BLMultiResourceFactory.text(R.string.common_main_delete);
        // A flag value of 2 swaps in the dissolve-confirm message and button text; any other value
        // keeps the delete texts.
        if(endpointInfo.getDevicetypeFlag() == 2){
            title = BLMultiResourceFactory.text(R.string.common_main_group_dissolve_confirm);
            cancel = BLMultiResourceFactory.text(R.string.common_general_button_cancel);
            delete = BLMultiResourceFactory.text(R.string.common_main_group_dissolve_buttom);
        }
        BLAlertDialog.Builder(getContext())
                .setMessage(title)
                .setCacelButton(cancel)
                .setConfimButton(delete, new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // Only requests the deletion; this fragment's list is changed in
                        // onDeleteEndpointSuccess, not here.
                        mHomeEndpointListEditPresenter.deleteDevice(endpointInfo);
                    }
                })
                .show();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }

    private void onEndpointListSuccess(List<BLEndpointInfo> list) {
        mEndpointList.clear();
        mEndpointList.addAll(list);
        mHomeDeviceListEditAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteEndpointSuccess(List<BLEndpointInfo> list) {
        // The deleted endpoints are also dropped from the provider's edit caches below.
        mEndpointList.removeAll(list);
        mHomeDeviceListEditAdapter.notifyDataSetChanged();

        if(mIRoomEndpointsModifyProvider != null){
            mIRoomEndpointsModifyProvider.removeCacheEndpoint(list);
        }
        List<BLEndpointInfo> endpointList = mBLEndpointDataManager.endpointCacheList();
        List<IRDeviceInfo> irDeviceList = HomeFamilyDataModel.getInstance().getIrDeviceList();
        List<BLEndpointInfo> shareList = mBLEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());

        // Null and empty count alike. Only when owned endpoints, IR devices and shared devices are
        // all empty are the three list messages posted with null and the activity closed.
        if((endpointList == null || endpointList.isEmpty()) && (irDeviceList == null || irDeviceList.isEmpty()) && (shareList == null || shareList.isEmpty())) {
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            EventBus.getDefault().post(new MessageIrDeviceListInfo(null));
            mActivity.finish();
        }else{
            // Otherwise the room pages are refreshed; a group left with no endpoints is popped
            // back, while an emptied room stays open.
            mActivity.refreshRoomList();
            if(mEndpointList.isEmpty()){
                if(mDeviceGroupInfo != null){
                    onBackkeyDown();
                }
            }
        }
    }
}
