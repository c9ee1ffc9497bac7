/*
 * Lists the devices shared with the current user for editing, in a fixed order, where each one can
 * be removed. The list is rebuilt from BLEndpointDataManager's share cache on every resume.
 * Removal asks for confirmation, then calls HomepageShareDevPresenter, which reports back through
 * onDeleteEndpointSuccess. That callback updates the host activity's endpoint cache and refreshes
 * rooms, or leaves this screen when its list empties. When no device of any kind is left, it posts
 * empty list messages and closes the activity.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeShareDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.presenter.HomepageShareDevPresenter;
import cn.com.broadlink.unify.app.main.presenter.IRoomEndpointsModifyProvider;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListEditView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeShareDevEditFragment extends BaseDeviceEditFragment implements IHomeEndpointListEditView {

    public HomepageShareDevPresenter mHomeEndpointListEditPresenter;

    public BLEndpointDataManager mBLEndpointDataManager;

    /**
     * This instance is the one the adapter shows, so it is only changed in place.
     */
    public List<BLEndpointInfo>   mEndpointList         = new ArrayList<BLEndpointInfo>();
    public HomeShareDeviceListEditAdapter mHomeDeviceListEditAdapter;
    public IRoomEndpointsModifyProvider mIRoomEndpointsModifyProvider;
    public HomeFamilyDeviceEditActivity mActivity;
    /**
     * Created directly in onAttach, not injected. It is used only to count stored IR devices after
     * a removal.
     */
    public DBIRCodeHelper       mDBIRCodeHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inject dependencies
        ActivityHelper.inject(this);
        mActivity = (HomeFamilyDeviceEditActivity) getActivity();
        // Same cast rule as for the IR editor: attaching to another activity type throws
        // ClassCastException.
        mIRoomEndpointsModifyProvider = mActivity.mHomePagePresenter;
        mDBIRCodeHelper = new DBIRCodeHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHomeEndpointListEditPresenter.attachView(this);

        mHomeDeviceListEditAdapter = new HomeShareDeviceListEditAdapter(this.getActivity(), mEndpointList);
        mLvDeviceList.setAdapter(mHomeDeviceListEditAdapter);
        // Shared devices have no editable order, so the drag-sort list is kept fixed.
        mLvDeviceList.setDragEnabled(false);

        setListener();
    }

    private void setListener() {
        mHomeDeviceListEditAdapter.setOnEndpointDeleteListener(new HomeShareDeviceListEditAdapter.OnEndpointDeleteListener() {
            @Override
            public void onDelete(BLEndpointInfo endpointInfo) {
                deleteDeviceAlert(endpointInfo);
            }
        });
    }

    private void initData() {
        // Reads the share cache keyed by the logged-in user's id on each onResume, so removals
        // done elsewhere appear when the user returns.
        List<BLEndpointInfo> list = mBLEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());
        mEndpointList.clear();
        mEndpointList.addAll(list);
        mHomeDeviceListEditAdapter.notifyDataSetChanged();
    }

    private void deleteDeviceAlert(final BLEndpointInfo endpointInfo) {
        String msg = BLMultiResourceFactory.text(R.string.common_device_share_remove);
        String c_bt = BLMultiResourceFactory.text(R.string.common_general_button_cancel);
        String o_bt = BLMultiResourceFactory.text(R.string.common_device_shared_member_remove);
        BLAlertDialog.Builder(getContext()).setMessage(msg).setCacelButton(c_bt).setConfimButton(o_bt, new BLAlertDialog.OnBLDialogBtnListener() {

            @Override
            public void onClick(Button btn) {
                // Only the confirm button starts the removal. The result arrives asynchronously
                // through onDeleteEndpointSuccess.
                mHomeEndpointListEditPresenter.removeDevice(endpointInfo);
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Pops the fragment back stack first, then lets the activity update its current-fragment
     * state.
     */
    public void onBackkeyDown() {
        mActivity.getSupportFragmentManager().popBackStack();
        mActivity.backCurFragment();
    }

    @Override
    public void onDeleteEndpointSuccess(List<BLEndpointInfo> endpointInfoList) {
        // removeAll drops every entry equal to one in the reported list, including repeats.
        mEndpointList.removeAll(endpointInfoList);
        mHomeDeviceListEditAdapter.notifyDataSetChanged();

        if (mIRoomEndpointsModifyProvider != null) {
            // Removes the deleted endpoints from the activity-level edit cache so other tabs stop
            // showing them.
            mIRoomEndpointsModifyProvider.removeCacheEndpoint(endpointInfoList);
        }

        List<BLEndpointInfo> endpointDevices = mBLEndpointDataManager.endpointCacheList();
        List<IRDeviceInfo>   irDevices       = mDBIRCodeHelper.getAllIrDeviceInfo();
        List<BLEndpointInfo> shareDevices    = mBLEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());

        // IR devices count toward "devices remain" only when AppFunctionConfigs.androidIREnable is
        // set. With it off, stored IR devices alone do not keep the editor open.
        if ((endpointDevices != null && endpointDevices.size() != 0) || (AppFunctionConfigs.androidIREnable && irDevices != null && irDevices.size() != 0) || (shareDevices != null && shareDevices.size() != 0)) {
            mActivity.refreshRoomList();
            // The room list has just been refreshed. An empty share list means this screen has
            // nothing left, so it navigates back.
            if (mEndpointList.isEmpty()) {
                onBackkeyDown();
            }
        } else {
            // no devices left: publish empty lists and close the editor
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            EventBus.getDefault().post(new MessageIrDeviceListInfo(null));
            mActivity.finish();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity());
    }


}
