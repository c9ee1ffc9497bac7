/*
 * Lists the common room names from a resource array, plus one last entry for a custom room, and
 * lets the user pick one and save it through RoomAddPresenter, which answers through
 * IRoomAddMvpView. Picking a common name only marks it and enables Save, and Save sends the family
 * id and the picked name to the presenter. The custom entry hands the family id to
 * AddCustomRoomActivity and passes that screen's result straight back. Either path ends this
 * screen with RESULT_OK on success.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.adapter.RoomDefaultListAdapter;
import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;
import cn.com.broadlink.unify.app.family.view.IRoomAddMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds a room to the family INTENT_VALUE (else the current one) under a common room name picked
 * from the list; its last entry opens AddCustomRoomActivity for a name of one's own. Returns the
 * new room's id as INTENT_ID with RESULT_OK.
 */
public class RoomAddActivity extends TitleActivity implements IRoomAddMvpView {

    /**
     * Request code for AddCustomRoomActivity, checked in onActivityResult.
     */
    public static final int REQ_CUSTOM_ROOM = 100;

    /**
     * This class never assigns it; it is first used after ActivityHelper.inject in onCreate, by
     * attachView and createRoom.
     */
    public RoomAddPresenter mRoomAddPresenter;

    @BLViewInject(id = R.id.rv_room_list)
    public RecyclerView mRvRoomList;

    public Button                 mSaveBtn;
    public String                 mFamilyId;
    public List<String>           mRoomNames;
    public RoomDefaultListAdapter mRoomDefaultListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_management);
        setTitle(BLMultiResourceFactory.text(R.string.common_roomset_add_room));
        setBackBlackVisible();

        // Without INTENT_VALUE the screen works on the cached current family.
        mFamilyId = getIntent().getStringExtra("INTENT_VALUE");
        if (mFamilyId == null) {
            mFamilyId = BLFamilyCacheHelper.curtFamilyID();
        }
        mRoomAddPresenter.attachView(this);

        // The names are copied into an ArrayList because the list from Arrays.asList has a fixed
        // size and the custom entry is appended next. With five names in the array the list holds
        // six, and position 5 is the custom entry.
        mRoomNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.room_default_names)));
        mRoomNames.add(BLMultiResourceFactory.text(R.string.common_device_discover_title_add_custom_room));
        mRoomDefaultListAdapter = new RoomDefaultListAdapter(this, mRoomNames);
        mRoomDefaultListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Only the appended last entry opens the custom screen. It is never marked as
                // selected, so Save keeps its state.
                if (position == mRoomNames.size() - 1) {
                    Intent intent = new Intent(RoomAddActivity.this, AddCustomRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", mFamilyId);
                    startActivityForResult(intent, REQ_CUSTOM_ROOM);
                } else {
                    // Marking a common name enables Save, and no step disables it again, so Save
                    // always has a picked position to read.
                    mRoomDefaultListAdapter.setSelectPosition(position);
                    mSaveBtn.setEnabled(true);
                    mSaveBtn.setTextColor(getResources().getColor(R.color.theme_normal));
                }
            }
        });
        mRvRoomList.setLayoutManager(new LinearLayoutManager(this));
        mRvRoomList.setAdapter(mRoomDefaultListAdapter);

        // Save starts in the hint color; the list listener above switches it to the theme color
        // once a name is picked. That listener reads mSaveBtn only on a later click, after this
        // assignment.
        mSaveBtn = addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mRoomAddPresenter.createRoom(mFamilyId, mRoomNames.get(mRoomDefaultListAdapter.getSelectPosition()));
            }
        });
        // Enabled once a name is picked.
        mSaveBtn.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        mRoomAddPresenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled custom screen, leaves this screen open.
        if (requestCode == REQ_CUSTOM_ROOM && resultCode == Activity.RESULT_OK) {
            // The custom room is added; its id goes back as this screen's result.
            setResult(Activity.RESULT_OK, data);
            back();
        }
    }

    @Override
    public void onExitRoomName() {
        // Presenter callback: shows the rename-the-room message as a toast and keeps the screen
        // open.
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_roomset_remame_the_room));
    }

    @Override
    public BLProgressDialog addRoomProgressDialog() {
        // Gives the presenter a saving dialog bound to this activity.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onAddRoomResult(BaseDataResult<DataEditRoom> editRoomBaseDataResult) {
        // A null or failed result keeps the screen open with the same selection and Save still
        // enabled.
        if (editRoomBaseDataResult != null && editRoomBaseDataResult.isSuccess()) {
            // Posts a MessageRoomListInfo with no list to EventBus subscribers.
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            Intent intent = new Intent();
            // The returned id is that of the first room in the result's added-room list.
            intent.putExtra("INTENT_ID", editRoomBaseDataResult.dataInfo(DataEditRoom.class).getAddroom().get(0).getRoomid());
            setResult(Activity.RESULT_OK, intent);
            back();
        }
    }
}
