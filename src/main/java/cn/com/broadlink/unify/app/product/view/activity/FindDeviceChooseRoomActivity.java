/*
 * Drives room selection in one of two modes chosen by the INTENT_VALUE flag, with
 * FindDeviceChooseNamePresenter refreshing the family's rooms and saving a moved endpoint.
 * mSelectRoomId is the only selection state: row taps, the endpoint's current room and a newly
 * created room all set it. refreshRoomView then rebuilds the list from the room cache and derives
 * the ticked row and Next visibility from that id. The presenter is attached before
 * refreshRoomList is requested and detached in onDestroy. Its callbacks, onRoomListRefresh and
 * onModifyRoomResult, feed back into this view.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceChooseNamePresenter;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The room of a device. Adding (INTENT_DEVICE a BLDNADevice, with its product, in the INTENT_FAMILY
 * home or the current one): the picked room goes on to the naming screen with every extra this
 * screen got. Moving (INTENT_VALUE true, INTENT_DEVICE the endpoint): the endpoint is saved in the
 * picked room. A new room can be made on the way.
 */
public class FindDeviceChooseRoomActivity extends TitleActivity implements FindDeviceChooseNamePresenter.IChooseRoomView {

    /**
     * Request code for the add-custom-room screen, matched again in onActivityResult.
     */
    public static final int RQ_ADD_ROOM = 1;

    public BLRoomDataManager mRoomDataManager;
    public BLEndpointDataManager mBLEndpointDataManager;
    public FindDeviceChooseNamePresenter mFindDeviceChooseNamePresenter;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_property_device_position)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVRoom;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_device_discover_title_add_custom_room)
    public TextView mTVAddRoom;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    /**
     * True when an existing endpoint is being moved rather than a new device added. It is read
     * once from INTENT_VALUE and selects what Next does.
     */
    public boolean mIsModify;
    public BLEndpointInfo mEndpointInfo;
    public BLFamilyInfo mFamilyInfo;
    /**
     * mRoomNames is the list handed to the adapter, and mRoomNames[i] is the name of mRoomList[i].
     * Both are cleared and refilled together in refreshRoomView.
     */
    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public List<String> mRoomNames = new ArrayList<>();
    public ProductNameListAdapter mAdapter;
    /**
     * Id of the chosen room. In add mode it is null until a row is tapped, so no row is ticked and
     * Next stays hidden.
     */
    public String mSelectRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device_choose_room);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        mIsModify = getIntent().getBooleanExtra("INTENT_VALUE", false);
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        // Without an INTENT_FAMILY extra, the rooms come from the currently switched family.
        if (mFamilyInfo == null) {
            mFamilyInfo = BLFamilySwitchHelper.familyInfo();
        }
        if (mIsModify) {
            // Modify mode needs INTENT_DEVICE as an endpoint. Its current room is preselected, and
            // the button is relabelled to save.
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
            mSelectRoomId = mEndpointInfo.getRoomId();
            mBtnNext.setText(BLMultiResourceFactory.text(R.string.common_general_button_save));
        }

        mAdapter = new ProductNameListAdapter(mRoomNames);
        mRVRoom.setLayoutManager(new LinearLayoutManager(this));
        mRVRoom.setAdapter(mAdapter);
        // Runs after mAdapter is created, because setListener registers the row listener on it.
        setListener();

        mFindDeviceChooseNamePresenter.attachView(this);
        // The cached rooms are shown at once. onRoomListRefresh redraws the list when the
        // presenter reports fresh rooms.
        refreshRoomView();
        // With neither an extra nor a current family, no refresh is requested and the list stays
        // empty.
        if (mFamilyInfo != null) {
            mFindDeviceChooseNamePresenter.refreshRoomList(mFamilyInfo.getFamilyId());
        }
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position >= 0) {
                    // Only the id is stored. Redrawing derives the tick and the Next button from
                    // it, so a later cache refresh keeps the choice.
                    mSelectRoomId = mRoomList.get(position).getRoomid();
                    refreshRoomView();
                }
            }
        });

        mTVAddRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(FindDeviceChooseRoomActivity.this, AddCustomRoomActivity.class);
                // The new room is created in this screen's family. With no family, a null id is
                // sent.
                intent.putExtra("INTENT_VALUE", mFamilyInfo != null ? mFamilyInfo.getFamilyId() : null);
                startActivityForResult(intent, RQ_ADD_ROOM);
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The room is looked up again by id. If the chosen room is no longer in the
                // refreshed list, Next does nothing.
                BLRoomInfo roomInfo = selectRoom();
                if (roomInfo == null) {
                    return;
                }
                if (mIsModify) {
                    mFindDeviceChooseNamePresenter.modifyRoom(mEndpointInfo, roomInfo);
                } else {
                    Intent intent = new Intent(FindDeviceChooseRoomActivity.this, FindDeviceSetNameActivity.class);
                    // Incoming extras are forwarded first, then the family and room are put over
                    // them. The family is the resolved one, which is the current family when none
                    // was passed in.
                    intent.putExtras(getIntent());
                    intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                    intent.putExtra("INTENT_ROOM", roomInfo);
                    startActivity(intent);
                }
            }
        });
    }

    /** Lists the home's cached rooms and ticks the chosen one; Next shows once a room is chosen. */
    private void refreshRoomView() {
        mRoomList.clear();
        mRoomNames.clear();
        if (mFamilyInfo != null) {
            mRoomList.addAll(mRoomDataManager.roomCacheList(mFamilyInfo.getFamilyId()));
        }
        int select = -1;
        for (int i = 0; i < mRoomList.size(); i++) {
            mRoomNames.add(mRoomList.get(i).getName());
            // Equality is checked from the cached room's side, so a null mSelectRoomId matches
            // nothing. For example, with rooms A, B and C where B's id is selected, select ends as
            // 1. If two rooms shared an id, the later one would win.
            if (mRoomList.get(i).getRoomid().equals(mSelectRoomId)) {
                select = i;
            }
        }
        mAdapter.setSelectPosition(select);
        // Next is shown only when the chosen id is present in the list. For example, a select of
        // -1 hides it.
        mBtnNext.setVisibility(select >= 0 ? View.VISIBLE : View.GONE);
    }

    private BLRoomInfo selectRoom() {
        for (BLRoomInfo roomInfo : mRoomList) {
            if (roomInfo.getRoomid().equals(mSelectRoomId)) {
                return roomInfo;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new room's id comes back in INTENT_ID. It is selected before redrawing, so the new
        // room appears ticked once it is in the cache.
        if (requestCode == RQ_ADD_ROOM && resultCode == Activity.RESULT_OK && data != null) {
            mSelectRoomId = data.getStringExtra("INTENT_ID");
            refreshRoomView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFindDeviceChooseNamePresenter.detachView();
    }

    @Override
    public void onRoomListRefresh() {
        refreshRoomView();
    }

    @Override
    public void onModifyRoomResult(BaseResult result) {
        if (result != null && result.isSuccess()) {
            // A successful move posts an endpoint-list message with null and then leaves the
            // screen. A failed or null result keeps the user here.
            EventBus.getDefault().post(new MessageEndpointListInfo(null));
            back();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog with the saving text is created on every call.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
