/*
 * A screen where the user names a newly found device, or renames an existing endpoint or group.
 * onCreate injects the presenter and attaches this view, then reads the intent extras, wires the
 * listeners and fills the form. Save checks the trimmed name, then asks the presenter to rename,
 * moves on to group setup when the product has more than one group, or asks the presenter to add
 * the device. The presenter answers through addSuccess, modifyInfoResult, updateRoomInfo,
 * endpointNameExist and progressDialog. mIsModify, read once from the intent, picks the flow, the
 * back handling and the title button.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceSetNamePresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceSetNameView;
import cn.com.broadlink.unify.app.widget.common.BLAppWidgetVTBtnManager;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import app.common.route.util.RouteNavigator;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class FindDeviceSetNameActivity extends TitleActivity implements IFindDeviceSetNameView {

    /**
     * Assigned by FindDeviceSetNameActivity_MembersInjector.injectMPresenter; it is null until
     * injection runs.
     */
    public FindDeviceSetNamePresenter mPresenter;

    @BLViewInject(id = R.id.input_name)
    public BLInputTextView mInputName;

    @BLViewInject(id = R.id.tv_error_hint)
    public TextView        mTvErrorHint;

    @BLViewInject(id = R.id.save, textKey = R.string.common_general_button_save)
    public TextView        mSave;

    @BLViewInject(id = R.id.info_img)
    public ImageView       mInfoImg;

    @BLViewInject(id = R.id.tv_device_set_name_title, textKey = R.string.common_device_discover_name_device_name)
    public TextView        mTVSetNameTitle;

    @BLViewInject(id = R.id.tv_device_set_name_desc, textKey = R.string.common_device_discover_name_device_name_tips)
    public TextView        mTVSetNameDesc;

    public BLProductInfo      mProductInfo;
    /**
     * True means renaming the endpoint in mEndpointInfo; false means adding the device in
     * mDeviceInfo. Only one of the two is read from the intent.
     */
    public boolean            mIsModify;
    public BLEndpointInfo     mEndpointInfo;
    public BLFamilyInfo       mFamilyInfo;
    public String             mCategoryId;
    public BLDNADevice        mDeviceInfo;
    public BLRoomInfo         mRoomInfo;
    public ArrayList<BLGroupItemInfo> mGroupItemInfos;
    public boolean            mSupportVoiceControl;
    /**
     * Created lazily by progressDialog() and then reused.
     */
    public BLProgressDialog   mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, or mPresenter would still be null.
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_find_device_set_name);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        // initData runs first because setListener and initView both read mIsModify, mProductInfo,
        // mEndpointInfo and mGroupItemInfos.
        initData();
        setListener();
        initView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        mPresenter.detachView();
    }

    @Override
    public void onBackPressed() {
        // When adding a device, back asks for confirmation before leaving. When renaming, it
        // returns straight away.
        if (!mIsModify) {
            showCancelDialog();
        } else {
            back();
        }
    }

    private void initData() {
        // The "INTENT_DEVICE" extra holds a BLEndpointInfo when modifying and a BLDNADevice when
        // adding. mGroupItemInfos stays null without "INTENT_ARRAY", and that null later selects
        // the device wording over the group wording.
        mIsModify = getIntent().getBooleanExtra("INTENT_VALUE", false);
        mGroupItemInfos = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mCategoryId = getIntent().getStringExtra("INTENT_CATEGORYID");
        if (mIsModify) {
            mEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        } else {
            mDeviceInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        }

        mProductInfo = getIntent().getParcelableExtra("mProductInfo");
        mFamilyInfo = getIntent().getParcelableExtra("INTENT_FAMILY");
        mRoomInfo = getIntent().getParcelableExtra("INTENT_ROOM");
    }

    private void initView() {
        //禁止手势滑动
        setSwipeBackEnable(false);
        if (mProductInfo != null) {
            // Products whose pid is in the supported-device list get a fixed local icon and a
            // default name. A neutral setting of "1" picks common_device_name_default; any other
            // value picks the neutral string. Their shortcut icon is also cleared on mProductInfo,
            // which is later forwarded to group setup or to addDevice.
            if (AppFunctionConfigs.more.getSupportDevice().contains(mProductInfo.getPid())) {
                mInfoImg.setImageResource(R.mipmap.icon_runlucky_device);
                if (APPSettingConfig.info().getNeutral().equals("1")) {
                    mInputName.setText(BLMultiResourceFactory.text(R.string.common_device_name_default));
                } else {
                    mInputName.setText(BLMultiResourceFactory.text(R.string.common_device_name_netural));
                }
                mProductInfo.setShortcuticon("");
            } else {
                BLImageLoader.load(this, mProductInfo.getShortcuticon()).into(mInfoImg);
                mInputName.setText(mProductInfo.getName());
            }
            // Puts the cursor after the prefilled name so typing appends to it.
            mInputName.getEditText().setSelection(mInputName.getText().length());
        }

        // Runs after the product block, so when both extras are present the endpoint's icon and
        // friendly name win.
        if (this.mEndpointInfo != null) {
            if (AppFunctionConfigs.more.getSupportDevice().contains(this.mEndpointInfo.getProductId())) {
                BLImageLoader.loadBitmap(this, mEndpointInfo.getIcon()).placeholder(R.mipmap.icon_runlucky_device).into(new CircularBitmapImageViewTarget(this, mInfoImg));
                mInputName.setText(mEndpointInfo.getFriendlyName());
            } else {
                BLImageLoader.load(this, mEndpointInfo.getIcon()).into(mInfoImg);
                mInputName.setText(mEndpointInfo.getFriendlyName());
            }
            mInputName.getEditText().setSelection(mInputName.getText().length());
        }

        // Group wording applies when a group-item list was passed, or when the endpoint has
        // devicetypeFlag 2.
        if (mGroupItemInfos != null || (mEndpointInfo != null && mEndpointInfo.getDevicetypeFlag() == 2)) {
            mTVSetNameTitle.setText(BLMultiResourceFactory.text(R.string.common_main_group_name));
            mTVSetNameDesc.setText(BLMultiResourceFactory.text(R.string.common_main_group_name_voice));
        } else {
            mTVSetNameTitle.setText(BLMultiResourceFactory.text(R.string.common_device_discover_name_device_name));
            mTVSetNameDesc.setText(BLMultiResourceFactory.text(R.string.common_device_discover_name_device_name_tips));
        }
    }

    private void setListener() {
        if (!mIsModify) {
            this.addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    showCancelDialog();
                }
            });
        } else {
            setBackBlackVisible();
        }

        // Any edit hides the error hint. Save is enabled only when the trimmed text is not empty,
        // so "   " disables it.
        mInputName.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mTvErrorHint.setVisibility(View.GONE);
                if (mInputName.getText().trim().length() > 0) {
                    mSave.setEnabled(true);
                } else {
                    mSave.setEnabled(false);
                }
            }
        });

        mSave.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                String name = mInputName.getText().trim();
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // The limit counts chars of the trimmed name: 30 is accepted and 31 shows the
                // error.
                if (name.length() > 30) {
                    mTvErrorHint.setVisibility(View.VISIBLE);
                    mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_device_configure_name_30_upper));
                    return;
                }

                if (mIsModify) {
                    mPresenter.modifyName(mEndpointInfo, name);
                } else {
                    // A product with two or more group entries first needs its name checked for a
                    // duplicate in the room, then continues to FindDeviceSetGroupActivity.
                    // Otherwise the device is added directly. mRoomInfo must be non-null on this
                    // path because getRoomid() is called on it.
                    if (mProductInfo.groupInfo() != null && mProductInfo.groupInfo().size() > 1) {
                        if (mPresenter.isExistName(mRoomInfo.getRoomid(), name)) {
                            endpointNameExist();
                            return;
                        }

                        // Forwards the same extra keys this screen reads, plus the group list and
                        // the chosen name, so the next screen has the full context.
                        Intent intent = new Intent(FindDeviceSetNameActivity.this, FindDeviceSetGroupActivity.class);
                        intent.putParcelableArrayListExtra("INTENT_GROUP_LIST", mProductInfo.groupInfo());
                        intent.putExtra("INTENT_ROOM", mRoomInfo);
                        intent.putExtra("INTENT_DEV_NAME", name);
                        intent.putExtra("mProductInfo", mProductInfo);
                        intent.putExtra("INTENT_DEVICE", mDeviceInfo);
                        intent.putExtra("INTENT_FAMILY", mFamilyInfo);
                        intent.putExtra("INTENT_CATEGORYID", mCategoryId);
                        intent.putParcelableArrayListExtra("INTENT_ARRAY", mGroupItemInfos);
                        startActivity(intent);
                    } else {
                        // The final argument is passed as null on this direct-add path.
                        mPresenter.addDevice(name, mDeviceInfo, mFamilyInfo, mRoomInfo, mProductInfo, mGroupItemInfos, mCategoryId,null);
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Shows the keyboard every time the window regains focus, including after a dialog closes.
        if (hasFocus) {
            BLKeyboardUtils.showSoftInput(mInputName.getEditText());
        }
    }

    private void showCancelDialog() {

        String message = BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice);
        String BtnLeft = BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup);
        String BtnRight = BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup);

        // A group-item list switches both buttons and the message to the group-leaving texts.
        if (mGroupItemInfos != null) {
            BtnLeft = BLMultiResourceFactory.text(R.string.common_main_group_leave_continue);
            BtnRight = BLMultiResourceFactory.text(R.string.common_main_group_leave_cancel);
            message = BLMultiResourceFactory.text(R.string.common_main_group_leave_confirm);
        }

        BLAlertDialog.Builder(FindDeviceSetNameActivity.this)
                .setMessage(message)
                .setCacelButton(BtnLeft)
                .setConfimButton(BtnRight, new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        // The keyboard is closed before routing to the home page, so it is not
                        // left open over it.
                        closeInputMethod();
                        toHomePageActivity();
                    }
                })
                .show();
    }

    private void toHomePageActivity() {
        RouteNavigator.navigate("/common/home");
    }

    @Override
    public void addSuccess(BLEndpointInfo endpoint) {
        // Both messages are posted with null payloads, which lets endpoint and room list
        // subscribers know to reload.
        EventBus.getDefault().post(new MessageEndpointListInfo(null));
        EventBus.getDefault().post(new MessageRoomListInfo(null));
        // When auto-update is on, the endpoint's UI resource version is checked by product id.
        if (AppFunctionConfigs.autoUpdateRes) {
            new BLEndpointUIResSyncService().checkEndpointResVersion(endpoint.getProductId());
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_ENDPOINT", endpoint);
        // An endpoint with no gateway id goes to the finish screen. One with a gateway id is
        // treated as a sub-device and gets the hint screen.
        if (TextUtils.isEmpty(endpoint.getGatewayId())) {
            intent.setClass(this, AddDeviceFinishActivity.class);
        } else {
            intent.setClass(this, SubDeviceHintActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void modifyInfoResult(BaseResult result) {
        // A null or failed result leaves the screen open, with no message shown here.
        if (result != null && result.isSuccess()) {
            // Copies the trimmed input into the local endpoint so the widget refresh shows the new
            // name.
            mEndpointInfo.setFriendlyName(mInputName.getText().trim());
            BLAppWidgetVTBtnManager.getInstance().updateWidget(this, mEndpointInfo);
            back();
        }
    }

    @Override
    public void updateRoomInfo(BLRoomInfo roomInfo) {
        // Later saves use this room for the duplicate-name check and the forwarded extras.
        this.mRoomInfo = roomInfo;
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Lazily creates one dialog per activity and hands back the same instance after that.
        if (mDialog == null) {
            mDialog = BLProgressDialog.createDialog(this);
        }
        return mDialog;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void endpointNameExist() {
        // Reuses the length-error view. The next text change hides it again.
        mTvErrorHint.setVisibility(View.VISIBLE);
        mTvErrorHint.setText(BLMultiResourceFactory.text(R.string.common_device_configure_has_same_name_device));
    }
}
