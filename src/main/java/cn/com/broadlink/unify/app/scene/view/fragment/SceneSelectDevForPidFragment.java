/*
 * Lists the endpoints that the presenter loads for the given product ids in a RecyclerView with
 * selectable rows, and exposes the current selection. The two-argument constructor supplies the
 * preselected device ids and the pids, and onAttach injects the room manager and presenter.
 * onViewCreated builds the adapter over mEndPointList, attaches the presenter and starts the load.
 * The presenter's refreshData then refills the list, reapplies the initial selections and notifies
 * an optional refresh listener.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListDevByPidMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneSelectDeviceAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SceneSelectDevForPidFragment extends BaseFragment implements ISceneListDevByPidMvpView {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView               mRvContent;
    public SceneSelectDeviceAdapter   mSelectDeviceAdapter;
    /**
     * The adapter is built over this list, and refreshData refills it in place rather than
     * replacing it.
     */
    public List<BLEndpointInfo>       mEndPointList         = new ArrayList<>();
    public ArrayList<String>          mInitialDevList       = new ArrayList<>();
    public ArrayList<String>          mPids                 = new ArrayList<>();
    public SceneSelectDeviceAdapter.OnSelectionChangeListener mOnSelectionChangeListener;
    public BLRoomDataManager          mRoomDataManager;
    public SceneListDevByPidPresenter mListPwrDevPresenter;
    public OnDevListRefreshListener   mOnDevListRefreshListener;

    public SceneSelectDevForPidFragment() {
    }

    /**
     * The adapter exists only after onViewCreated, so calling this earlier throws a
     * NullPointerException.
     */
    public ArrayList<BLEndpointInfo> getSelectedDevList() {
        return mSelectDeviceAdapter.getSelectedList();
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach(context);
        ActivityHelper.inject(this);
    }

    /**
     * State arrives through the constructor rather than arguments, so an instance made with the
     * no-argument constructor keeps empty id and pid lists.
     */
    @SuppressLint("ValidFragment")
    public SceneSelectDevForPidFragment(ArrayList<String> mInitialDevList, ArrayList<String> mPids) {
        this.mInitialDevList = mInitialDevList;
        this.mPids = mPids;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        mSelectDeviceAdapter = new SceneSelectDeviceAdapter(mEndPointList, mRoomDataManager);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mSelectDeviceAdapter);
        mListPwrDevPresenter.attachView(this);
        mListPwrDevPresenter.loadDevListByPid(mPids);
        // The listener is forwarded only here, so setting it after onViewCreated never reaches the
        // adapter.
        if (mOnSelectionChangeListener != null) {
            mSelectDeviceAdapter.setOnSelectionChangeListener(mOnSelectionChangeListener);
        }
    }

    @Override
    public void refreshData( List<BLEndpointInfo> devResponse ) {
        if (mEndPointList != null) {
            mEndPointList.clear();
            mEndPointList.addAll(devResponse);
            // The initial selections are reapplied after every reload, using the ids from
            // mInitialDevList.
            mSelectDeviceAdapter.refreshInitialSelections(mInitialDevList);
        }
        mSelectDeviceAdapter.notifyDataSetChanged();
        if (mOnDevListRefreshListener != null) {
            mOnDevListRefreshListener.onRefresh(mEndPointList);
        }
    }

    public void setOnSelectionChangeListener( SceneSelectDeviceAdapter.OnSelectionChangeListener onSelectionChangeListener ) {
        this.mOnSelectionChangeListener = onSelectionChangeListener;
    }

    public interface OnDevListRefreshListener {

        void onRefresh( List<BLEndpointInfo> endpointInfoList );
    }

    /**
     * The listener receives the fragment's own list object, not a copy.
     */
    public void setOnDevListRefreshListener( OnDevListRefreshListener onDevListRefreshListener ) {
        this.mOnDevListRefreshListener = onDevListRefreshListener;
    }
}
