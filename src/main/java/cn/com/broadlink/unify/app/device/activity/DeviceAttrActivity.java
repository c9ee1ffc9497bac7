/*
 * Shows the properties of one endpoint, identified by the "did" intent extra, and sends the user
 * to the screens that change them. onCreate injects the presenter, attaches it, reads the product
 * profile in initData, sets the rows that depend on permissions in initView and wires the click
 * handlers. onResume then calls refresView, which loads the endpoint through the presenter, or
 * from the "deviceInfo" extra in virtual mode, and decides which optional rows appear. The
 * handlers read mBLEndpointInfo, so they rely on refresView having already run. The presenter
 * reports back through the IDeviceAttrMvpView callbacks for deletion, lock changes and icon
 * changes, and each of these updates the views or leaves the screen.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.gilde.CircularBitmapImageViewTarget;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceAttrPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceAttrMvpView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;
import cn.com.broadlink.unify.app.widget.common.BLAppWidgetVTBtnManager;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

@Route(path = "/device/attribute")
public class DeviceAttrActivity extends TitleActivity implements IDeviceAttrMvpView {
    /**
     * Request code passed to startActivityForResult when the photo library opens; onActivityResult
     * matches it to pick up the chosen icon path.
     */
    public static final int     RQ_SET_ICON     = 4;
    /**
     * Assigned by injection inside onCreate before attachView runs; every device, room and lock
     * operation on this screen goes through it.
     */
    public DeviceAttrPresenter mDeviceAttrPresenter;
    /**
     * 公共控件
     */
    @BLViewInject(id = R.id.siv_device_name, textKey = R.string.common_device_property_device_name)
    public BLSingleItemView mSivDeviceName;
    @BLViewInject(id = R.id.siv_device_position, textKey = R.string.common_device_property_device_position)
    public BLSingleItemView mSivDevicePosition;
    @BLViewInject(id = R.id.siv_device_load, textKey = R.string.common_general_each_switch_rename)
    public BLSingleItemView mSivDeviceLoad;
    @BLViewInject(id = R.id.iv_device_icon)
    public ImageView        mIVDeivceIcon;

    @BLViewInject(id = R.id.siv_sub_dev, textKey = R.string.common_device_property_sub_device)
    public BLSingleItemView mSivSubDev;
    @BLViewInject(id = R.id.siv_device_firmware_update, textKey = R.string.common_device_property_firmware_updata)
    public BLSingleItemView mSivDeviceFirmwareUpdate;
    @BLViewInject(id = R.id.siv_device_information, textKey = R.string.common_device_property_device_info)
    public BLSingleItemView mSivDeviceInformation;
    @BLViewInject(id = R.id.siv_device_share, textKey = R.string.common_device_share2)
    public BLSingleItemView mSivDeviceShare;

    @BLViewInject(id = R.id.siv_device_notification, textKey = R.string.common_device_property_push_setting)
    public BLSingleItemView mSivDevNotification;
    // 删除设备
    @BLViewInject(id = R.id.siv_device_delete_device, textKey = R.string.common_device_property_delete_device)
    public BLSingleItemView mSivDeviceDeleteDevice;
    /**
     * 布局 儿童锁
     */
    @BLViewInject(id = R.id.ll_device_lock)
    public LinearLayout     mLLDeviceLock;
    //儿童锁
    @BLViewInject(id = R.id.tv_device_lock, textKey = R.string.common_device_property_device_lock_title)
    public TextView        mSivDeviceLock;
    @BLViewInject(id = R.id.cb_device_lock)
    public CheckBox        mCBDeviceLock;
    @BLViewInject(id = R.id.tv_device_lock_tips, textKey = R.string.common_device_property_device_lock_tip)
    public TextView        mTvDeviceLockTips;


    /**
     * Read from the "did" extra in initData and used for presenter lookups, locking and icon
     * changes.
     */
    public String               mEndpointId;
    /**
     * Replaced on every refresView and after each icon change; it stays null if the presenter
     * finds no endpoint for mEndpointId.
     */
    public BLEndpointInfo       mBLEndpointInfo;
    /**
     * Stays null unless the product profile has at least one group, so null means "no groups" to
     * initView.
     */
    public List<BLProductProfileInfo.GroupInfo> mDefaultGroupList = null;

    /**
     * Deletion runs only after the user confirms, and the outcome arrives later in
     * onDeleteEndpointResult.
     */
    private void deleteEndpointAlert() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_main_sure_to_delete_device))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete),
                        new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                mDeviceAttrPresenter.deleteEndpoint(mBLEndpointInfo.getEndpointId());
                            }
                        }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), null).show();
    }

    /**
     * The CheckBox has already toggled when this runs, so isLock is the requested state. Locking
     * is sent straight away, while unlocking needs confirmation first. Cancelling re-checks the
     * box because the click had already cleared it.
     */
    private void deviceLock(boolean isLock) {
        if (isLock) {
            mDeviceAttrPresenter.deviceLock(mEndpointId, true);
        } else {
            BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_lock_pop_up_content))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_confirm_button), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            mDeviceAttrPresenter.deviceLock(mEndpointId, false);
                        }
                    })
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button button) {
                            mCBDeviceLock.setChecked(true);
                        }
                    }).show();
        }
    }

    private boolean deviceOnLine() {
        // Any state other than 3 counts as online and lets the caller go ahead.
        int state = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(mBLEndpointInfo.getEndpointId());

        // 3 表示设备离线
        if (state == 3) {
            // The alert is informational only; the false return value is what stops callers such
            // as the sub-device, firmware and lock handlers.
            BLAlertDialog.Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_offline))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), null).show();
        }
        return state != 3;
    }


    private void initData() {
        // The profile is looked up by device id here, whereas refresView looks it up by product
        // id.
        mEndpointId = getIntent().getStringExtra("did");
        BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByDid(mEndpointId);
        // A profile with an empty group list leaves mDefaultGroupList null, which treats the case
        // like having no profile.
        if (productProfileInfo != null && productProfileInfo.getGroups() != null && !productProfileInfo.getGroups().isEmpty()) {
            mDefaultGroupList = productProfileInfo.getGroups();
        }
    }

    private void initView() {
        // With two groups outside virtual mode the rename-each-switch row shows; with one group,
        // no groups or virtual mode it is hidden. This is why its click handler needs no virtual
        // check.
        mSivDeviceLoad.setVisibility(mDefaultGroupList != null && mDefaultGroupList.size() > 1 && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL ? View.VISIBLE : View.GONE);
        //非管理员删除设备按钮隐藏
        mSivDeviceDeleteDevice.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        mSivDeviceName.setRightArrowVisibility(BLUserPermissions.isAdmin() && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL);
        // Same rule as the name arrow, written negated: the arrow shows only for admins outside
        // virtual mode.
        mSivDevicePosition.setRightArrowVisibility(!BLUserPermissions.isAdmin() || DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL ? false : true);
        if (AppFunctionConfigs.device.isFirmwareUpdate()) {
            //非管理员不能进行固件升级
            BLProductProfileInfo ProductProfileInfo = EndpointProfileTools.profileInfoByDid(mEndpointId);
            // If no profile is found, the firmware row keeps whatever visibility the layout gave
            // it.
            if (ProductProfileInfo != null) {
                String protocol = EndpointProfileTools.getDevProtocol(ProductProfileInfo.getSrvs());
                // The row shows only for admins whose device protocol string is exactly "1" or
                // "101"; a null protocol hides it.
                if (protocol != null && (protocol.equals("1") || protocol.equals("101")) && BLUserPermissions.isAdmin()) {
                    mSivDeviceFirmwareUpdate.setVisibility(View.VISIBLE);
                } else {
                    mSivDeviceFirmwareUpdate.setVisibility(View.GONE);
                }
            }
        } else {
            mSivDeviceFirmwareUpdate.setVisibility(View.GONE);
        }


    }

    //是否可以展示设备通知
    private boolean isCanShowDeviceNotification() {
        // An empty path hides the notification row; otherwise the row depends on whether a file
        // actually exists at that local path.
        String RoutePath = EndpointResPathProvider.deviceIftttPath(mBLEndpointInfo.getProductId());
        if (!TextUtils.isEmpty(RoutePath)) {
            return new File(RoutePath).exists();
        }
        return false;
    }

    private void refresView() {
        // Virtual mode shows fixed name and room text, takes the endpoint from the intent instead
        // of the presenter and loads no icon.
        if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
            mSivDeviceName.setValue(BLMultiResourceFactory.text(R.string.common_general_virtual));
            mSivDevicePosition.setValue(BLMultiResourceFactory.text(R.string.common_roomset_name_livingroom));
            mBLEndpointInfo = getIntent().getParcelableExtra("deviceInfo");
        } else {
            mBLEndpointInfo = mDeviceAttrPresenter.endpointInfo(mEndpointId);
            // Returning here leaves every optional row as it was before this call and skips
            // setSivPosition.
            if (mBLEndpointInfo == null) {
                return;
            }
            mSivDeviceName.setValue(mBLEndpointInfo.getFriendlyName());

            BLRoomInfo roomInfo = mDeviceAttrPresenter.roomInfo(mBLEndpointInfo.getRoomId());
            if (roomInfo != null) {
                mSivDevicePosition.setValue(roomInfo.getName());
            }
            // Products in the supported list get a different placeholder icon while the real icon
            // loads; both are drawn clipped to a circle.
            if (AppFunctionConfigs.more.getSupportDevice().contains(mBLEndpointInfo.getProductId())) {
                BLImageLoader.loadBitmap(this, mBLEndpointInfo.getIcon()).placeholder(R.mipmap.icon_runlucky_device).into(
                        new CircularBitmapImageViewTarget(this, mIVDeivceIcon));
            } else {
                BLImageLoader.loadBitmap(this, mBLEndpointInfo.getIcon()).placeholder(R.mipmap.icon_homepage_equ).into(
                        new CircularBitmapImageViewTarget(this, mIVDeivceIcon));
            }
        }
        // This single profile feeds both the gateway check and the lock-support check below.
        BLProductProfileInfo ProductProfileInfo = EndpointProfileTools.profileInfoByPid(mBLEndpointInfo.getProductId());
        // The sub-device row needs an endpoint with no gateway id, a non-virtual mode and a
        // profile that counts as a gateway.
        mSivSubDev.setVisibility(TextUtils.isEmpty(mBLEndpointInfo.getGatewayId()) && DeviceModeConfig.type != DeviceModeConfig.DeviceType.VIRTUAL
                && EndpointProtocolTools.isGateway(ProductProfileInfo) ? View.VISIBLE : View.GONE);
        /**
         * 儿童锁
         */
        if (AppFunctionConfigs.device.isLock() && TextUtils.isEmpty(mBLEndpointInfo.getGatewayId())
                && EndpointProtocolTools.supportLock(ProductProfileInfo) && BLUserPermissions.isAdmin()) {
            mTvDeviceLockTips.setVisibility(View.VISIBLE);
            mLLDeviceLock.setVisibility(View.VISIBLE);
            // The box is reset from the presenter on each refresh, so it shows the stored lock
            // state rather than any half-finished toggle.
            mCBDeviceLock.setChecked(mDeviceAttrPresenter.deviceIsLock(mBLEndpointInfo));
        } else {
            mTvDeviceLockTips.setVisibility(View.GONE);
            mLLDeviceLock.setVisibility(View.GONE);
        }
        /**
         * 设备共享
         */
        if (AppFunctionConfigs.device.isDeviceShare() && BLUserPermissions.isAdmin()
                && TextUtils.isEmpty(mBLEndpointInfo.getGatewayId()) && mBLEndpointInfo.getDevicetypeFlag() != 2) {
            mSivDeviceShare.setVisibility(View.VISIBLE);
        } else {
            mSivDeviceShare.setVisibility(View.GONE);
        }

        mSivDevNotification.setVisibility(AppFunctionConfigs.device.isNotificationShortcuts() && isCanShowDeviceNotification() ? View.VISIBLE : View.GONE);
        //设置控件的位置
        setSivPosition();
    }

    private void setListener() {
        // Icon changes need both admin rights and the icon feature flag; otherwise the tap does
        // nothing.
        mIVDeivceIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }

                if (BLUserPermissions.isAdmin() && AppFunctionConfigs.device.isDevAttributeIcon()) {
                    toSetDeviceIconActivity();
                }
            }
        });

        mSivDeviceLoad.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                toSetDeviceLoadActivity();
            }
        });
        mSivDeviceName.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }

                // Non-admins get no response from the tap, which matches the arrow hidden in
                // initView.
                if (BLUserPermissions.isAdmin()) {
                    Intent intent = new Intent(DeviceAttrActivity.this, FindDeviceSetNameActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });
        mSivDevicePosition.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }

                if (BLUserPermissions.isAdmin()) {
                    // Same extras as the name row: INTENT_VALUE true plus the current endpoint.
                    Intent intent = new Intent(DeviceAttrActivity.this, FindDeviceChooseRoomActivity.class);
                    intent.putExtra("INTENT_VALUE", true);
                    intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                    startActivity(intent);
                }
            }
        });
        mSivDeviceFirmwareUpdate.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }

                toDeviceFirmwareActivity();
            }
        });
        mSivDeviceInformation.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // No virtual check here, so the information screen opens with whatever
                // mBLEndpointInfo holds, including the intent-supplied one in virtual mode.
                toSetDeviceActivity(DeviceInfoActivity.class);
            }
        });
        //删除设备
        mSivDeviceDeleteDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }

                deleteEndpointAlert();

            }
        });

        mSivSubDev.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View v) {
                // Unlike the other rows, this one checks that the device is online instead of
                // checking virtual mode; the row is already hidden in virtual mode.
                if (deviceOnLine()) {
                    Intent intent = new Intent(DeviceAttrActivity.this, SubDeviceListActivity.class);
                    intent.putExtra("INTENT_ID", mBLEndpointInfo.getEndpointId());
                    startActivity(intent);
                }

            }
        });
        mSivDeviceShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (DeviceModeConfig.type == DeviceModeConfig.DeviceType.VIRTUAL) {
                    showVirtualDeviceHint();
                    return;
                }
                toSetDeviceActivity(DeviceShareActivity.class);
            }
        });

        // A plain listener with no virtual or online check, so the row's visibility set in
        // refresView is the only gate.
        mSivDevNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceAttrActivity.this, DeviceIFTTTListActivity.class);
                intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                startActivity(intent);
            }
        });
        //儿童锁
        mCBDeviceLock.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (deviceOnLine()) {
                    deviceLock(mCBDeviceLock.isChecked());
                } else {
                    // When the device is offline, the toggle the click just made is undone so the
                    // box keeps its previous state.
                    mCBDeviceLock.setChecked(!mCBDeviceLock.isChecked());
                }
            }
        });
    }

    /**
     * Marks the last visible row as "bottom". If firmware and load are both hidden, the
     * information row becomes the bottom one. If only load is hidden, firmware is marked, even
     * when it is itself hidden. If load is visible, neither row is changed.
     */
    private void setSivPosition() {
        if(mSivDeviceFirmwareUpdate.getVisibility() != View.VISIBLE && mSivDeviceLoad.getVisibility() != View.VISIBLE){
            mSivDeviceInformation.setPosition("bottom");
        }
        if(mSivDeviceLoad.getVisibility() != View.VISIBLE){
            mSivDeviceFirmwareUpdate.setPosition("bottom");
        }
    }

    private void showVirtualDeviceHint() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_virtual_no));
    }

    private void toDeviceFirmwareActivity() {
        if (deviceOnLine()) {
            Intent intent = new Intent(this, DeviceFirmwareActivity.class);
            intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
            startActivity(intent);
        }
    }

    private void toSetDeviceActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        startActivity(intent);
    }

    /**
     * Opens for a result so that onActivityResult can receive the chosen icon under RQ_SET_ICON.
     */
    private void toSetDeviceIconActivity() {
        Intent intent = new Intent(this, DevicePhotoLibraryActivity.class);
        intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
        startActivityForResult(intent, RQ_SET_ICON);
    }

    private void toSetDeviceLoadActivity() {
        toSetDeviceActivity(DeviceGroupListSetActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RQ_SET_ICON:
                // A cancelled pick sends nothing to the presenter; on success the presenter later
                // calls onModifyIconSuccess.
                if (resultCode == RESULT_OK) {
                    String iconPath = data.getStringExtra("INTENT_ICON_PATH");
                    mDeviceAttrPresenter.modifyEndpointIcon(mEndpointId, iconPath);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ActivityHelper.inject runs before the content view is set.
        ActivityHelper.inject(this);
        // The layout must be set before the views are used, and the presenter must be injected
        // before attachView can be called on it.
        setContentView(R.layout.activity_device_attr);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        mDeviceAttrPresenter.attachView(this);
        // initData must run before initView, because initView reads mDefaultGroupList and
        // mEndpointId.
        initData();
        initView();
        setListener();
    }

    @Override
    public void onDeleteEndpointResult(BaseResult result) {
        // A null or failed result is ignored and the screen stays open.
        if (result != null && result.isSuccess()) {
            // Posting a room-list message with null content signals subscribers to reload, and a
            // home-screen widget bound to this endpoint is then removed.
            EventBus.getDefault().post(new MessageRoomListInfo(null));
            ARouter.getInstance().build("/common/home").navigation();
            BLAppWidgetVTBtnManager.getInstance().deleteWidget(this, mBLEndpointInfo);
            back();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching here stops presenter callbacks from reaching a destroyed activity.
        mDeviceAttrPresenter.detachView();
    }

    @Override
    public void onLockCompeted(boolean result) {
        // The presenter's outcome overrides the box, so a failed lock request puts the box back
        // into the real state.
        mCBDeviceLock.setChecked(result);
    }

    @Override
    public void onModifyIconSuccess() {
        // The endpoint is reloaded so that the widget update and refresView both see the new icon.
        mBLEndpointInfo = mDeviceAttrPresenter.endpointInfo(mEndpointId);
        BLAppWidgetVTBtnManager.getInstance().updateWidget(this, mBLEndpointInfo);
        refresView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets names or rooms changed in child screens show up when the
        // user returns.
        refresView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on every call instead of reusing one.
        return BLProgressDialog.createDialog(this);
    }


}
