/*
 * Shows the infrared devices in a drag-sortable list for editing, with their order and deletions.
 * The list is filled from the edit-order cache that the host activity's presenter keeps, or from
 * HomepageIrDevEditPresenter when that cache is empty. Reordering sends the whole new order back
 * to that cache. Deletion asks for confirmation, then calls the presenter, which reports back
 * through onDeleteSuccess. If no device of any kind is left after a delete, the fragment posts
 * empty list messages on EventBus and closes the activity.
 */
package cn.com.broadlink.unify.app.main.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeIRDeviceListEditAdapter;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevEditPresenter;
import cn.com.broadlink.unify.app.main.presenter.IRoomEndpointsModifyProvider;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevEditView;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeIrDevEditFragment extends BaseDeviceEditFragment implements IHomepageIrDevEditView {

    /**
     * Taken from the host activity's presenter in onAttach. It holds the edited IR order across
     * reloads, so a drag survives initData running again.
     */
    public IRoomEndpointsModifyProvider mIRoomEndpointsModifyProvider;

    public BLEndpointDataManager      mBLEndpointDataManager;
    public HomepageIrDevEditPresenter mHomepageIrDevPresenter;
    public HomeIRDeviceListEditAdapter mHomepageDeviceListAdapter;

    /**
     * The adapter is built around this exact instance, so every change is made in place and never
     * by assigning a new list.
     */
    public List<IRDeviceInfo>   mEndpointList         = new ArrayList<IRDeviceInfo>();
    public HomeFamilyDeviceEditActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // inject dependencies
        ActivityHelper.inject(this);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeFamilyDeviceEditActivity.
        mActivity = (HomeFamilyDeviceEditActivity) getActivity();
        mIRoomEndpointsModifyProvider = mActivity.mHomePagePresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded here only while the fragment is visible. onFragmentVisibleChange does
        // the reload when it becomes visible later.
        if (mIsFragementVisibe) {
            initData();
        }
    }
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            initData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must already be injected, which onAttach does through
        // ActivityHelper.inject before this lifecycle step runs.
        mHomepageIrDevPresenter.attachView(this);

        mHomepageDeviceListAdapter = new HomeIRDeviceListEditAdapter(this.getActivity(), mEndpointList);
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);

        setListener();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHomepageIrDevPresenter.detachView();
        BLLogUtils.i("onDestroy roomId:" + mRoomInfoID);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // A visibility change can come before onViewCreated has built the adapter. In that case
        // nothing is loaded.
        if (mHomepageDeviceListAdapter != null) {

            List<IRDeviceInfo> cacheGroupList = null;
            if (mIRoomEndpointsModifyProvider != null) {
                cacheGroupList =  mIRoomEndpointsModifyProvider.getCacheEditIrDeviceOrderList();
            }

            List<IRDeviceInfo> list = null;
            // A non-empty cached order wins over the presenter's list, so drags that have not been
            // saved are kept on reload.
            if (cacheGroupList == null || cacheGroupList.isEmpty()) {
                list = irDeviceList();
            } else {
                list = cacheGroupList;
            }

            // Clearing and refilling keeps the list instance the adapter holds.
            mEndpointList.clear();
            mEndpointList.addAll(list);
            mHomepageDeviceListAdapter.setInEdit(true);
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    private List<IRDeviceInfo> irDeviceList() {
        return mHomepageIrDevPresenter.deviceList();
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnEndpointerDeleteListener(new HomeIRDeviceListEditAdapter.OnEndpointerDeleteListener() {
            @Override
            public void onDelete(final IRDeviceInfo endpointInfo) {
                deleteDeviceAlert(endpointInfo);
            }


        });
        mLvDeviceList.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // The item is taken out by value and put back at the target index. For [A,B,C]
                // with from=0 and to=2, removing A gives [B,C], and inserting at 2 gives [B,C,A].
                if (from != to) {
                    IRDeviceInfo item = mEndpointList.get(from);
                    mEndpointList.remove(item);
                    mEndpointList.add(to, item);
                    mHomepageDeviceListAdapter.notifyDataSetChanged();
                    // Moves the list view's check state along with the row, so selection follows
                    // the moved item.
                    mLvDeviceList.moveCheckState(from, to);
                    if (mIRoomEndpointsModifyProvider != null) {
                        // Sends the full reordered list, not just the moved pair, so the cache
                        // always holds the complete order.
                        mIRoomEndpointsModifyProvider.addEditIrDeviceOrderList(mEndpointList);
                    }
                }
            }
        });
    }

    private void deleteDeviceAlert(final IRDeviceInfo endpointInfo) {
        String msg = BLMultiResourceFactory.text(R.string.common_main_sure_to_delete_device);
        String c_bt = BLMultiResourceFactory.text(R.string.common_general_button_cancel);
        String o_bt = BLMultiResourceFactory.text(R.string.common_main_delete);
        // Cancel does nothing. Confirm only starts the presenter's delete, and the list changes
        // later in onDeleteSuccess.
        BLAlertDialog.Builder(getContext()).setMessage(msg).setCacelButton(c_bt).setConfimButton(o_bt, new BLAlertDialog.OnBLDialogBtnListener()
        {
            @Override
            public void onClick(Button btn) {
                mHomepageIrDevPresenter.deleteDevice(endpointInfo);
            }
        }).show();
    }

    @Override
    public void onDeleteSuccess(IRDeviceInfo endpointInfo) {
        mEndpointList.remove(endpointInfo);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        // Also removes the device from the presenter's list, so the remaining-device check below
        // no longer counts it.
        mHomepageIrDevPresenter.deviceList().remove(endpointInfo);

        List<BLEndpointInfo> endpointDevices = mBLEndpointDataManager.endpointCacheList();
        List<IRDeviceInfo> irDevices = mHomepageIrDevPresenter.deviceList();
        List<BLEndpointInfo> shareDevices = mBLEndpointDataManager.getCacheShareDeviceList(BLAccountCacheHelper.userInfo().getUserId());

        // Checks whether any device of the three kinds is left: cached endpoints, IR devices or
        // devices shared with the current user.
        if ((endpointDevices != null && !endpointDevices.isEmpty()) || (irDevices != null && !irDevices.isEmpty()) || (shareDevices != null && !shareDevices.isEmpty())) {
            // This tab has no IR devices left while other devices still exist, so the activity's
            // room list is refreshed.
            if (mEndpointList.isEmpty()) {
                mActivity.refreshRoomList();
            }
            if (mIRoomEndpointsModifyProvider != null) {
                // Keeps the cached order in step with the list after the deletion.
                mIRoomEndpointsModifyProvider.addEditIrDeviceOrderList(mEndpointList);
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
    public void onPause() {
        super.onPause();
    }
}
