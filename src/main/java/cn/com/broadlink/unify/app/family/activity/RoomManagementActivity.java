/*
 * Shows the family's rooms from BLRoomDataManager's stored list. It asks the cloud for the list
 * once on create, and reloads the stored list when that call succeeds and on every resume.
 * mRoomList is the one list the adapter holds, so refreshRoomList changes it in place and then
 * notifies. A room opens RoomInfoActivity with the room id and the family. Administrators also get
 * an Add button that opens RoomAddActivity for this family. Both screens are started without a
 * result, and the onResume refresh shows what they changed.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataRoomList;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms of the family in INTENT_FAMILY with the number of devices in each. A room opens its
 * details; the administrator adds rooms. The stored rooms show at once and again after the
 * cloud's list arrived.
 */
public class RoomManagementActivity extends TitleActivity {

    /**
     * Neither manager is assigned in this class; both are first used after ActivityHelper.inject
     * in onCreate. The endpoint manager is handed to the adapter.
     */
    public BLRoomDataManager     mRoomDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    @BLViewInject(id = R.id.rv_room_list)
    public RecyclerView mRvRoomList;

    public BLFamilyInfo     mFamilyInfo;
    /**
     * Created once and given to the adapter. It is only cleared and refilled, never replaced, so
     * the adapter always sees the current rooms.
     */
    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public RoomListAdapter  mRoomListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_management);
        setTitle(BLMultiResourceFactory.text(R.string.common_homeset_room_management));
        setBackBlackVisible();

        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        // Only administrators get the Add button.
        if (BLUserPermissions.isFamilyAdmin(mFamilyInfo)) {
            addRightBtn(R.string.common_roomset_add_room, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    Intent intent = new Intent(RoomManagementActivity.this, RoomAddActivity.class);
                    intent.putExtra("INTENT_VALUE", mFamilyInfo.getFamilyId());
                    startActivity(intent);
                }
            });
        }

        mRoomListAdapter = new RoomListAdapter(mRoomList, mEndpointDataManager);
        mRoomListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(RoomManagementActivity.this, RoomInfoActivity.class);
                // The position indexes mRoomList, which matches the adapter's rows because they
                // share the list.
                intent.putExtra("INTENT_ID", mRoomList.get(position).getRoomid());
                intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                startActivity(intent);
            }
        });
        mRvRoomList.setLayoutManager(new LinearLayoutManager(this));
        mRvRoomList.setAdapter(mRoomListAdapter);

        // Started before the first onResume, which shows the stored rooms while the call runs.
        downloadRoomList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rooms added or renamed from here are stored by now.
        refreshRoomList();
    }

    /**
     * Reads the stored rooms, not the download's result; an empty store gives an empty list.
     */
    private void refreshRoomList() {
        mRoomList.clear();
        mRoomList.addAll(mRoomDataManager.roomCacheList(mFamilyInfo.getFamilyId()));
        mRoomListAdapter.notifyDataSetChanged();
    }

    private void downloadRoomList() {
        mRoomDataManager.roomList(mFamilyInfo.getFamilyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseDataResult<DataRoomList>>() {
                    @Override
                    public void onNext(BaseDataResult<DataRoomList> result) {
                        // The result's contents are not read; a success only means the store is
                        // read again. A finishing screen skips the refresh.
                        if (result != null && result.isSuccess() && !isFinishing()) {
                            refreshRoomList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
