/*
 * Shows one room's name and the friendly names of its devices, both read through RoomInfoPresenter
 * from the room id in the intent. Only administrators can go on to RoomNameModifyActivity. When
 * that screen returns RESULT_OK, initView reads the room again, so the title and the name row show
 * the new value.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * One room (INTENT_ID) of the family INTENT_FAMILY: its name, which the administrator renames,
 * and the devices in it.
 */
public class RoomInfoActivity extends TitleActivity {

    /**
     * Request code for RoomNameModifyActivity.
     */
    public static final int REQ_RENAME = 100;

    public RoomInfoPresenter mRoomInfoPresenter;

    @BLViewInject(id = R.id.siv_room_name)
    public BLSingleItemView mSivRoomName;
    @BLViewInject(id = R.id.listview)
    public ListView         mLvDevice;

    public String       mRoomId;
    public BLFamilyInfo mFamilyInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_info);
        setBackBlackVisible();

        mRoomId = getIntent().getStringExtra("INTENT_ID");
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");

        mSivRoomName.setText(BLMultiResourceFactory.text(R.string.common_roomset_room_name));
        // The arrow and the click check below use the same admin test, so non-admins see no arrow
        // and their clicks do nothing.
        mSivRoomName.setRightArrowVisibility(BLUserPermissions.isFamilyAdmin(mFamilyInfo));
        mSivRoomName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (BLUserPermissions.isFamilyAdmin(mFamilyInfo)) {
                    Intent intent = new Intent(RoomInfoActivity.this, RoomNameModifyActivity.class);
                    intent.putExtra("INTENT_ID", mRoomId);
                    startActivityForResult(intent, REQ_RENAME);
                }
            }
        });
        initView();
    }

    /**
     * Fills the title, the name row and the device list from the presenter's current data. It runs
     * on create and after each successful rename, and each run replaces the list adapter.
     */
    private void initView() {
        BLRoomInfo roomInfo = mRoomInfoPresenter.roomInfo(mRoomId);
        setTitle(roomInfo.getName());
        mSivRoomName.setValue(roomInfo.getName());

        List<String> deviceNames = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : mRoomInfoPresenter.roomEndpoints(mRoomId)) {
            deviceNames.add(endpointInfo.getFriendlyName());
        }
        // A room without devices gives an empty list. The device names reuse the country list item
        // layout and its address_view text.
        mLvDevice.setAdapter(new ArrayAdapter<>(this, R.layout.item_country_list_layout, R.id.address_view, deviceNames));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename keeps the data already shown.
        if (requestCode == REQ_RENAME && resultCode == Activity.RESULT_OK) {
            initView();
        }
    }
}
