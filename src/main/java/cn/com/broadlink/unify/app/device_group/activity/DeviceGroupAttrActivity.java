/*
 * Shows a device group's settings screen with its member count, name, room and a dissolve action.
 * onCreate injects the presenter, loads the group endpoint by the "did" extra and reads its
 * category id from the endpoint's extend JSON. onResume reloads the endpoint so that edits made in
 * other screens appear. Taps on the member count, name and room open other screens only for
 * admins, and the activity also handles the toDeviceSelectPage and onDeleteEndpointSucc view
 * callbacks.
 */
package cn.com.broadlink.unify.app.device_group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.presenter.DeviceGroupAttrPresenter;
import cn.com.broadlink.unify.app.device_group.view.IDeviceGroupAttrView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/device/group/groupAttribute")
public class DeviceGroupAttrActivity extends TitleActivity implements IDeviceGroupAttrView {

    @BLViewInject(id = R.id.siv_group_dev, textKey = R.string.common_main_group_manage_device)
    public BLSingleItemView mSivGroupDev;
    @BLViewInject(id = R.id.siv_group_name, textKey = R.string.common_main_group_seeting_name)
    public BLSingleItemView mSivGroupName;
    @BLViewInject(id = R.id.siv_group_loc, textKey = R.string.common_main_group_seeting_location)
    public BLSingleItemView mSivGroupLoc;
    @BLViewInject(id = R.id.tv_dissolve , textKey = R.string.common_main_group_dissolve)
    public TextView mTvDissolve;


    /**
     * Assigned by DeviceGroupAttrActivity_MembersInjector during ActivityHelper.inject, so it is
     * null before that call.
     */
    public DeviceGroupAttrPresenter mDevGroupAttrPresenter;
    public BLEndpointInfo mBLEndpointInfo;
    /**
     * Group endpoint id taken from the "did" intent extra; every lookup of the group goes through
     * it.
     */
    public String mEndpointId;
    /**
     * Read from the "categoryId" key of the endpoint's extend JSON: optString gives an empty
     * string when the key is absent, and the field stays null if parsing fails.
     */
    public String mCategoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // injects the presenter
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_group_attr);
        mEndpointId = getIntent().getStringExtra("did");
        // initData queries the presenter, so it must run after injection; initView and setListener
        // use the widgets, so they run after the layout is set.
        initData();
        initView();
        setListener();
    }

    /**
     * Runs once per creation: refreshView reloads the endpoint on every resume, but mCategoryId is
     * never re-read.
     */
    private void initData() {
        mBLEndpointInfo = mDevGroupAttrPresenter.endpointInfo(mEndpointId);
        try {
            JSONObject jsonObject = new JSONObject(mBLEndpointInfo.getExtend());
            mCategoryId = jsonObject.optString("categoryId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The view is attached here, after initData has already asked the presenter for endpoint
        // data.
        mDevGroupAttrPresenter.attachView(this);
        setBackBlackVisible();
        // Non-admins get no arrows on the name and location rows, and the device-count row and the
        // dissolve link are hidden from them entirely.
        mSivGroupName.setRightArrowVisibility(BLUserPermissions.isAdmin());
        mSivGroupLoc.setRightArrowVisibility(BLUserPermissions.isAdmin());
        setTitle(BLMultiResourceFactory.text(R.string.common_main_group_seeting));

        mSivGroupDev.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mTvDissolve.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE :View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume lets name or room changes made in the screens launched below
        // show up when the user returns.
        refreshView();
    }

    private void refreshView() {
        mBLEndpointInfo = mDevGroupAttrPresenter.endpointInfo(mEndpointId);
        mSivGroupName.setValue(mBLEndpointInfo.getFriendlyName());
        // Without a room id no room lookup happens, and the location row keeps whatever value it
        // already had.
        if (!TextUtils.isEmpty(mBLEndpointInfo.getRoomId())) {
            mSivGroupLoc.setValue(mDevGroupAttrPresenter.roomInfo(mBLEndpointInfo.getRoomId()).getName());
        }

        List<BLGroupItemInfo> groupDevList = mBLEndpointInfo.getGroupdevice();
        // A null member list leaves the count row unchanged; otherwise, for example, a group with
        // three members shows "3".
        if (groupDevList != null) {
            mSivGroupDev.setValue(groupDevList.size() + "");
        }
    }

    private void setListener() {
        mSivGroupDev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admin rights are checked again at click time, even though this row is hidden for
                // non-admins.
                if (BLUserPermissions.isAdmin()) {
                    mDevGroupAttrPresenter.getGroupPidList(mCategoryId);
                }
            }
        });

        mSivGroupName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and location rows stay visible to everyone, so this check is what stops
                // non-admins from opening the editors.
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceGroupAttrActivity.this, FindDeviceSetNameActivity.class);
                    // Both editor screens receive the INTENT_VALUE flag and the endpoint object
                    // loaded at the most recent resume.
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE",mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });

        mSivGroupLoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceGroupAttrActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE",mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });

        mTvDissolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dissolving asks for confirmation first: only the confirm button calls
                // deleteEndpoint, and no listener is attached to cancel here.
                BLAlertDialog.Builder(DeviceGroupAttrActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_main_group_dissolve_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_group_dissolve_buttom), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button view) {
                                mDevGroupAttrPresenter.deleteEndpoint(mBLEndpointInfo.getEndpointId());
                            }
                        }).show();
            }
        });
    }

    @Override
    public BLProgressDialog getProgressDialog() {
        return BLProgressDialog.createDialog(this);
    }


    @Override
    public void toDeviceSelectPage(ArrayList<BLProductInfo> pidList, ArrayList<String> pids) {
        Intent intent = new Intent(DeviceGroupAttrActivity.this, GroupDeviceListSelectActivity.class);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        intent.putParcelableArrayListExtra("INTENT_ARRAY", pidList);
        intent.putExtra("INTENT_ID", mCategoryId);
        intent.putStringArrayListExtra("INTENT_PIDS", pids );
        startActivity(intent);
    }

    @Override
    public void onDeleteEndpointSucc() {
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

}
