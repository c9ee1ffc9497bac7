/*
 * Lists one device's phone notifications, taken from the current family's cached linkage list.
 * onResume draws the cache at once, then refreshes the list from the server and draws it again.
 * Switching and deleting go through request(), which also redraws from the cache. Adding a
 * notification is a two-step flow. The linkage H5 picker returns an event under REQ_TRIGGER, and
 * that event is passed on to DeviceIFTTTModifyActivity. Tapping a row opens the same modify page
 * with that row's linkage. The list object is shared with the adapter, and all drawing goes
 * through showCacheList.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.DeviceIFTTTListAdapter;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications of the device given as "INTENT_DEVICE": the family's linkages that a state of
 * this device triggers and that notify the phone. They can be switched on and off, deleted and
 * edited (Edit mode), and added: the device's linkage page picks the trigger, then
 * DeviceIFTTTModifyActivity sets the text.
 */
public class DeviceIFTTTListActivity extends TitleActivity {

    /**
     * Request code that matches the trigger picker's result in onActivityResult.
     */
    public static final int REQ_TRIGGER = 101;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout mLlEmpty;
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_device_push_setting_empty)
    public TextView     mTvEmpty;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_push_setting_add)
    public Button       mBtnAdd;

    public BLIFTTTManager mIFTTTManager;

    public BLEndpointInfo         mBLEndpointInfo;
    /**
     * The adapter is built on this list object, so showCacheList refills it in place and then
     * notifies the adapter.
     */
    public List<IFTTTInfo>        mNotificationList = new ArrayList<>();
    public DeviceIFTTTListAdapter mAdapter;
    /**
     * Passed to the adapter on every redraw, so a refresh keeps the current mode.
     */
    public boolean                mIsEdit;
    public Button                 mBtnEdit;
    public BLProgressDialog       mProgressDialog;

    /**
     * Holds the list refresh and every switch or delete request. Clearing it in onDestroy stops
     * late results from touching this page's views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_notification_list);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting));
        // Required: showCacheList and the add button both read this endpoint's id.
        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mProgressDialog = BLProgressDialog.createDialog(this);

        mAdapter = new DeviceIFTTTListAdapter(mNotificationList);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mAdapter);
        setListener();
        // isAdmin is read only here, so a change of role shows up only when the page is opened
        // again.
        mBtnAdd.setVisibility(BLUserPermissions.isAdmin() ? View.VISIBLE : View.GONE);
        if (BLUserPermissions.isAdmin()) {
            mBtnEdit = addRightBtn(BLMultiResourceFactory.text(R.string.common_device_push_setting_edit), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    // Each tap flips the mode, swaps the label between Edit and Finish, and
                    // redraws the rows in the new mode.
                    mIsEdit = !mIsEdit;
                    mBtnEdit.setText(BLMultiResourceFactory.text(mIsEdit ? R.string.common_general_button_finish : R.string.common_device_push_setting_edit));
                    mAdapter.notifyDataSetChanged(mIsEdit);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cached list is drawn at once so the page is not empty while the server request runs.
        showCacheList();
        // onNext ignores the result value and redraws from mIFTTTManager.linkageCacheList().
        mDisposables.add(mIFTTTManager.linkageList(BLFamilyCacheHelper.curtFamilyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        showCacheList();
                    }

                    // On error the cached list stays on screen and no message is shown.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }

    private void setListener() {
        mBtnAdd.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the linkage H5 page on its linkage page (action 2) with "?action=trigger",
                // for this device, as an event trigger in notify-set mode. The picked event comes
                // back through onActivityResult.
                ARouter.getInstance().build("/linkage/h5")
                        .withString("urlParams", "?action=trigger")
                        .withInt("action", 2)
                        .withString("did", mBLEndpointInfo.getEndpointId())
                        .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.EVENT)
                        .withBoolean("INTENT_DEVICE_NOTIFY_SET", true)
                        .navigation(DeviceIFTTTListActivity.this, REQ_TRIGGER);
            }
        });
        mAdapter.setNotificationSwitchListener(new DeviceIFTTTListAdapter.OnNotifiationSwitchListener() {
            @Override
            public void onNotifcationSwitchListener(IFTTTInfo info) {
                // Flips the enable value: 1 becomes 0, and any other value becomes 1, so 0 becomes
                // 1.
                request(mIFTTTManager.enableLinkage(info, info.getEnable() == 1 ? 0 : 1));
            }
        });
        mAdapter.setNotificationDelListener(new DeviceIFTTTListAdapter.OnNotificationDelListener() {
            @Override
            public void onNoticationDelListener(final IFTTTInfo info) {
                // The delete runs only after the user confirms; cancel does nothing.
                BLAlertDialog.Builder(DeviceIFTTTListActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_device_push_setting_delete_confirm))
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                request(mIFTTTManager.deleteLinkage(info.getRuleid()));
                            }
                        }).show();
            }
        });
        mAdapter.setNotificationItemClickListener(new DeviceIFTTTListAdapter.OnNotificationItemClickListener() {
            @Override
            public void onNotificationItemClickListener(int position) {
                Intent intent = new Intent(DeviceIFTTTListActivity.this, DeviceIFTTTModifyActivity.class);
                intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
                // The position indexes mNotificationList, which is the same list the adapter
                // shows.
                intent.putExtra("INTENT_LINKAGE", mNotificationList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the progress dialog, runs the call on an io thread and handles the result on the main
     * thread. Any result dismisses the dialog and redraws from the cache, even a result that
     * reports failure. An error dismisses the dialog and shows the network-error toast.
     */
    private void request(Observable<BaseDataResult> observable) {
        mProgressDialog.show();
        mDisposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        mProgressDialog.dismiss();
                        showCacheList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /** The linkages this device triggers (first trigger) that notify the phone. */
    private void showCacheList() {
        // Clearing before refilling keeps the list equal to the filtered cache, with no rows left
        // over from earlier draws.
        mNotificationList.clear();
        for (IFTTTInfo info : mIFTTTManager.linkageCacheList()) {
            if (isDeviceNotification(info, mBLEndpointInfo.getEndpointId())) {
                mNotificationList.add(info);
            }
        }
        mAdapter.notifyDataSetChanged(mIsEdit);
        // The empty view shows when nothing matches, for example when the cache holds linkages but
        // none of them is triggered by this device.
        mLlEmpty.setVisibility(mNotificationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the first event is checked. Example: a first event that is a device event with did "A",
     * and actions [scene, notify]. This gives true for did "A" and false for "B". Null actions, or
     * no "notify" action, give false.
     */
    public static boolean isDeviceNotification(IFTTTInfo info, String did) {
        List<BaseEvent> events = info.characteristicData().eventList();
        // An empty event list, or a first event that is not a device event, returns false before
        // did is compared.
        if (events.isEmpty() || !(events.get(0) instanceof IFTEventDeviceInfo) || !did.equals(events.get(0).getIdev_did())) {
            return false;
        }
        if (info.getActions() != null) {
            for (IFTActionData action : info.getActions()) {
                if ("notify".equals(action.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with data moves on to the modify page. When the user comes back,
        // onResume refreshes the list.
        if (requestCode == REQ_TRIGGER && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, DeviceIFTTTModifyActivity.class);
            intent.putExtra("INTENT_DEVICE", mBLEndpointInfo);
            intent.putExtra("INTENT_EVENT", data.getSerializableExtra("INTENT_EVENT"));
            startActivity(intent);
        }
    }
}
