/*
 * Drives the home screen behind an IHomePageMvpView: it loads the family list, picks and persists
 * the selected family, refreshes that family's data and builds the bottom menu from an XML table.
 * Family list downloads come back through the inner FamilyListLoadHelper, which restores the saved
 * family via checkHistoryForSwitchFamily and then switchFamily. mFamilyInfo is the shared
 * current-family state that switchFamily, crtFamilyInfo and dealPushMessage all read. The
 * presenter also handles opened push messages, one-key power control, third-party account binding
 * checks, network status reporting and push registration. Most callbacks check isViewAttached
 * before touching the view, because results arrive asynchronously.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.Manifest;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Button;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.common.BLLinkageDataManger;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.PwrAllControlExecutor;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyDataLoadHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPrivateDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.product.BLProductInfoSyncServicer;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.multi_language.AppI18NLanguageHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.notification.impl.PushManager;
import cn.com.broadlink.unify.libs.notification.model.message.PushFastconDeviceInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;
import cn.com.broadlink.unify.libs.private_data.data.ResultQueryUserPrivateData;
import cn.com.broadlink.unify.push.AppPushDelegate;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.xmlpull.v1.XmlPullParser;

public class HomePagePresenter extends IBasePresenter<IHomePageMvpView> {

    /**
     * Preference key under which switchFamily stores the selected family id;
     * checkHistoryForSwitchFamily reads it back to restore the selection.
     */
    public static final String KEY_FAMILY_ID = "KEY_FAMILY_ID";

    public AFamilyListLoadHelper mAFamilyListLoadHelper;
    public AFamilyDataLoadHelper mAFamilyDataLoadHelper;

    public BLEndpointDataManager mEndpointDataManager;
    public BLFamilyDataManager   mFamilyDataManager;

    /**
     * Currently selected family. It is set only by switchFamily and reloaded from the database by
     * crtFamilyInfo.
     */
    public BLFamilyInfo       mFamilyInfo;
    /**
     * Stays null unless initNetworkBroadcasReceiver took the broadcast branch, so register and
     * unregister do nothing when the network callback is used.
     */
    public BroadcastReceiver  mNetworkBroadcastReceiver;

    /**
     * Keeps the family and endpoint managers for later queries and builds both load helpers. The
     * room, scene and IFTTT managers are passed only to the family data helper.
     */
    public HomePagePresenter(BLFamilyDataManager familyDataManager,
                             BLRoomDataManager roomDataManager,
                             BLEndpointDataManager endpointDataManager,
                             BLSceneDataManager sceneDataManager,
                             BLIFTTTManager ifttDataManager) {
        mFamilyDataManager = familyDataManager;
        mEndpointDataManager = endpointDataManager;
        mAFamilyListLoadHelper = new FamilyListLoadHelper(familyDataManager);
        mAFamilyDataLoadHelper = new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager,
                ifttDataManager);

        mPushManager = PushManager.getInstance();
    }

    public PushManager mPushManager;

    /**
     * Receives the results of the family list download started by downFamilyList and forwards them
     * to the view.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfos) {
            if (isViewAttached()) {
                if (familyInfos != null)
                    checkHistoryForSwitchFamily(familyInfos);
                getMvpView().onFamilyListLoadComplete();
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }

    }

    /**
     * at app startup,set the family from history data
     *
     * @param familyInfos data
     */
    private void checkHistoryForSwitchFamily(List<BLFamilyInfo> familyInfos) {
        if (isViewAttached() && !familyInfos.isEmpty()) {
            String key = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_FAMILY_ID);
            BLFamilyInfo firstFamilyInfo = familyInfos.get(0);
            if (!TextUtils.isEmpty(key)) {
                for (BLFamilyInfo familyInfo : familyInfos) {
                    if (familyInfo.getFamilyId().equals(key)) {
                        firstFamilyInfo = familyInfo;
                        break;
                    }
                }
            }
            switchFamily(firstFamilyInfo);
        }
    }

    /**
     * start load family data
     */
    public void downFamilyList(boolean showLoadDialog) {
        BLProgressDialog progressDialog = null;
        if (showLoadDialog && isViewAttached()) {
            progressDialog = getMvpView().loadFamilyDataProgressDialog();
        }
        mAFamilyListLoadHelper.loadFamilyDataList(progressDialog, this);
    }

    /**
     * get current {@link BLFamilyInfo}
     *
     * @return BLFamilyInfo
     */
    public BLFamilyInfo crtFamilyInfo() {
        if (mFamilyInfo != null) {
            mFamilyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(mFamilyInfo.getFamilyId());
        }
        return mFamilyInfo;
    }

    /**
     * get family list
     *
     * @return List
     */
    public List<BLFamilyInfo> familyList() {
        return mFamilyDataManager.getFamilyDBHelper().getFamilyList();
    }

    /**
     * show or hidden room edit function item
     *
     * @param familyList List
     * @return boolean
     */
    public boolean showRoomEditBtn(List<BLRoomInfo> familyList) {
        int num = 0;
        if (BLUserPermissions.isAdmin()) {
            for (BLRoomInfo room : familyList) {
                if (!"ID_ALL_DEVICE".equals(room.getRoomid())) {
                    num++;
                }
                if (num >= 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * change family action
     *
     * @param familyId String
     */
    public void switchFamily(String familyId) {
        if (familyId != null) {
            BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(familyId);
            if (familyInfo != null) {
                switchFamily(familyInfo);
            }
        }
    }

    /**
     * change family action
     */
    public void switchLastFamily() {
        List<BLFamilyInfo> familyList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
        if (familyList != null && familyList.size() > 0) {
            switchFamily(familyList.get(0).getFamilyId());
        }
    }

    /**
     * change family action
     */
    public void switchFamily(BLFamilyInfo familyInfo) {
        if (mFamilyInfo == null || !mFamilyInfo.getFamilyId().equals(familyInfo.getFamilyId())) {
            BLLogUtils.i("switchFamily:" + familyInfo.getFamilyId());
            mFamilyInfo = familyInfo;
            getMvpView().onFamilySwitch(familyInfo, false);
            // Persisting the id here is what lets checkHistoryForSwitchFamily restore this family
            // on the next start.
            BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_FAMILY_ID, familyInfo.getFamilyId());
            String countryCode = familyInfo.getCountryCode();
            // Families without a country code fall back to the app-wide default, so the product
            // list sync always receives a value.
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = AppFunctionConfigs.defaultCountryCode;
            }
            BLProductInfoSyncServicer.getInstance().syncProductList(countryCode);
        }
    }

    /**
     * refresh family data
     */
    public void downFamilyData() {
        mAFamilyDataLoadHelper.dowanLoadFamilyData(BLFamilySwitchHelper.familyInfo(), true, new AFamilyDataLoadHelper.OnFamilyDataLoadListener() {
            @Override
            public void onResult(String errorMsg, BaseResult result) {
                if (isViewAttached()) {
                    boolean syncResult = result != null && result.isSuccess();
                    getMvpView().onFamilyDataLoadComplete(errorMsg, syncResult);
                }
            }
        });
    }

    /**
     * device one key power all off or on
     */
    public void devicePwrAllControl(int pwrAction, List<BLEndpointInfo> deviceList) {
        BLProgressDialog progressDialog = null;
        if (isViewAttached()) {
            progressDialog = getMvpView().progressDialog();
        }
        PwrAllControlExecutor pwrAllControlExecutor = new PwrAllControlExecutor();
        final BLProgressDialog finalProgressDialog = progressDialog;
        pwrAllControlExecutor.init(new PwrAllControlExecutor.OnResultNotifyListener() {
            @Override
            public void onControlBegin() {
                if (isViewAttached()) {
                    if (finalProgressDialog != null && !finalProgressDialog.isShowing()) {
                        finalProgressDialog.show();
                    }
                }
            }

            @Override
            public void onControlEnd() {
                if (isViewAttached()) {
                    if (finalProgressDialog != null) {
                        finalProgressDialog.dismiss();
                    }
                }
            }

            @Override
            public void onResultNotify() {
                if (isViewAttached()) {
                    // Each result notification is broadcast as an EventOneKeyControl on the
                    // default EventBus, so other screens can refresh device states.
                    EventBus.getDefault().post(new EventOneKeyControl());
                }
            }
        }, new Random().nextInt(65535));
        pwrAllControlExecutor.startControl(pwrAction, deviceList);
    }

    public void query3rdAccountBoundInfo() {
        /*是否显示完善第三方账号的对话框*/
        boolean showBind3rdDialog = BLPreferencesUtils.getBoolean(getMvpView().getActivity(), "show_bind_thid_account", false);
        // The server query runs only in the new UE account mode, when the "show_bind_thid_account"
        // preference is false and the view is attached.
        if (AppFunctionConfigs.account.isNewUeVersion() && !showBind3rdDialog && isViewAttached()) {
            BLAccountService service = new BLAccountService();
            // The query runs on the io scheduler and its result is delivered on the main thread,
            // so the view can be touched directly in onNext.
            service.queryOauthBindInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<BLBindInfoResult>() {
                        @Override
                        protected void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onNext(BLBindInfoResult blBindInfoResult) {
                            if (isViewAttached() && blBindInfoResult != null && blBindInfoResult.succeed()) {
                                AppServiceManager serviceManager = AppServiceManager.getInstance();
                                // The bind prompt is considered only when the server info says
                                // third-party login exists. It opens when bindInfos is null or
                                // does not match the configured account ways.
                                boolean haveThreeParty = serviceManager.serverInfo(getMvpView().getActivity()).haveThreeParty();
                                if (haveThreeParty) {
                                    List<BLBindInfoResult.BindInfo> bindInfos = blBindInfoResult.getBindInfos();
                                    /*未绑定对应的联合账号*/
                                    if (bindInfos == null || (!AppServiceManager.getInstance().isAccountWaysContainsBindInfos(getMvpView().getActivity(), bindInfos))) {
                                        IHomePageMvpView mvpView = getMvpView();
                                        mvpView.bind3rdAccount(bindInfos);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are routed to onComplete, which does nothing, so a failed
                            // query shows no prompt.
                            onComplete();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Handles the message opened from a notification exactly once: it is removed from the pool
     * before any action, so a later call finds nothing. Any exception during handling is caught
     * and dropped.
     */
    public void executePushMessage() {
        try {
            PushMessageInfo messageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (messageInfo != null) {
                PushMessagePool.getInstance().clearOpenMessage();
                if (messageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    PushFastconDeviceInfo fastconDeviceInfo = (PushFastconDeviceInfo) messageInfo.getMsgInfo();

                    // The pushed client did and pid, plus the master did as parent did, describe
                    // one device. It is sent as a one-element list to the product add screen with
                    // type 1.
                    FastconEndpointInfo endpointInfo = new FastconEndpointInfo();
                    endpointInfo.setDid(fastconDeviceInfo.getClientInfo().getDid());
                    endpointInfo.setPid(fastconDeviceInfo.getClientInfo().getPid());
                    endpointInfo.setpDid(fastconDeviceInfo.getMasterDid());

                    List deviceList = new ArrayList<>();
                    deviceList.add(endpointInfo);
                    ArrayList list = new ArrayList<>();
                    list.addAll(deviceList);
                    ARouter.getInstance().build("/product/addlist")
                            .withParcelableArrayList("deviceList", list)
                            .withInt("type", 1)
                            .navigation();
                } else if (messageInfo.isShowDialog()) {
                    BLAlertDialog.Builder(getMvpView().getActivity())
                            .setMessage(messageInfo.getMsg())
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know),
                                    new BLAlertDialog.OnBLDialogBtnListener() {
                                        @Override
                                        public void onClick(Button button) {
                                            executeAction(messageInfo);
                                        }
                                    })
                            .show();
                    messageInfo.setShowDialog(false);
                } else {
                    executeAction(messageInfo);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only WEB_URL messages have an action: the payload is read as a URL string and opened in the
     * web route. Other types do nothing.
     */
    private void executeAction(PushMessageInfo messageInfo) {
        if (messageInfo.getMsgType() == PushMessageType.WEB_URL) {
            String url = (String) messageInfo.getMsgInfo();
            ARouter.getInstance().build("/common/web")
                    .withString("url", url)
                    .navigation();
        }
    }

    /**
     * Entry point for a pending opened message. It first cancels all app notifications, then
     * handles the message right away unless it belongs to another family.
     */
    public void dealPushMessage() {
        try {
            PushMessageInfo messageInfo = PushMessagePool.getInstance().getOpenMessageInfo();
            if (messageInfo != null) {
                NotificationManager notificationManager = (NotificationManager) getMvpView().getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancelAll();

                if (messageInfo.getMsgType() == PushMessageType.FASTCON_CONFIG) {
                    PushFastconDeviceInfo fastconDeviceInfo = (PushFastconDeviceInfo) messageInfo.getMsgInfo();
                    // If the message's family is the current one, it is handled now. If that
                    // family exists in the database, the view is asked to switch to it with the
                    // true flag, and the message stays in the pool for a later executePushMessage
                    // or dealPushMessage call. If the family is unknown, the message is dropped.
                    if (mFamilyInfo != null && mFamilyInfo.getFamilyId().equals(fastconDeviceInfo.getFamilyID())) {
                        executePushMessage();
                    } else {
                        BLFamilyInfo familyInfo = mFamilyDataManager.getFamilyDBHelper().getFamily(fastconDeviceInfo.getFamilyID());
                        if (familyInfo != null) {
                            getMvpView().onFamilySwitch(familyInfo, true);
                        } else {
                            PushMessagePool.getInstance().clearOpenMessage();
                        }
                    }
                } else {
                    executePushMessage();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reports accessibility status to the view only when at least one pay voice broadcast entry is
     * enabled and the view is attached.
     */
    public void initAppAccessibilityPermission(Context context) {

        List<?> appAccessibilityEntityList = PayVoiceBroadcastServicer.getInstance().getPayEnableList(context);

        if (appAccessibilityEntityList.isEmpty() || !isViewAttached()) {
            return;
        }
        IHomePageMvpView mvpView = getMvpView();
        mvpView.accessibilityPermission(PayVoiceBroadcastServicer.getInstance().isAccessibilityEnabled(context));
    }

    /**
     * A loading dialog appears only when the local database has no families yet. The cached list
     * is then used to select a family at once; this is a no-op when the list is empty, and the
     * download callback selects again once fresh data arrives.
     */
    public void initFamilyData() {
        List<BLFamilyInfo> familyList = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
        downFamilyList(familyList.isEmpty());
        checkHistoryForSwitchFamily(familyList);
    }

    /**
     * Builds the tab list from R.xml.app_table. Each item start tag becomes a MenuInfo with name
     * and icon resource ids (-1 when absent) and its tag string.
     */
    public void initMenu(Context context, boolean notify) {
        List<MenuInfo> itemList = new ArrayList<>();

        try {
            Resources resources = context.getResources();
            XmlResourceParser xparser = resources.getXml(R.xml.app_table);
            while (xparser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (xparser.getEventType() == XmlPullParser.START_TAG) {
                    if (xparser.getName().equals("item")) {
                        MenuInfo newObj = new MenuInfo();
                        newObj.setText(xparser.getAttributeResourceValue(null, "name", -1));
                        newObj.setIcon(xparser.getAttributeResourceValue(null, "icon", -1));
                        newObj.setTag(xparser.getAttributeValue(null, "tag"));
                        // The scene tab appears only when scenes are enabled and either all
                        // functions are shown or at least one endpoint is cached.
                        if (newObj.getTag().equals("TAB_SCENE")) {
                            if (AppFunctionConfigs.scene.isEnable() && (AppFunctionConfigs.setting.isShowAllFuction()
                                    || mEndpointDataManager.endpointCacheList().size() > 0)) {
                                itemList.add(newObj);
                            }
                        } else if (newObj.getTag().equals("TAB_LINKAGE")) {
                            if (AppFunctionConfigs.ifttt.isEnable() && (AppFunctionConfigs.setting.isShowAllFuction()
                                    || mEndpointDataManager.endpointCacheList().size() > 0
                                    || BLLinkageDataManger.getInstance().getCacheLinkageList().size() > 0)) {
                                itemList.add(newObj);
                            }
                        } else {
                            itemList.add(newObj);
                        }

                    }
                }
                // Advancing after every event, not only after item tags, is what moves the loop
                // toward END_DOCUMENT.
                xparser.next();
            }
            if (isViewAttached()) {
                getMvpView().initMenu(itemList, notify);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must follow initNetworkBroadcasReceiver, since the receiver only exists when that method
     * took the broadcast branch. Two Wi-Fi state actions and the connectivity action are
     * registered, but onReceive reacts only to the connectivity action.
     */
    public void registerNetworkReceiver(Context context) {
        if (mNetworkBroadcastReceiver != null) {
            IntentFilter mIntentFilter = new IntentFilter();
            mIntentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            mIntentFilter.addAction("android.net.wifi.STATE_CHANGE");
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkBroadcastReceiver, mIntentFilter);
        }
    }

    public void initNetworkBroadcasReceiver(Context context) {
        int apiLevel = Build.VERSION.SDK_INT;
        // Without CHANGE_NETWORK_STATE the receiver is only created here; registerNetworkReceiver
        // must be called to start receiving.
        boolean isGranted = BLAppPermissionUtils.isGranted(new String[]{Manifest.permission.CHANGE_NETWORK_STATE});
        // with the permission a network callback is used, otherwise a broadcast receiver
        if (isGranted) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                // A default NetworkRequest matches any network; onAvailable reports true and
                // onLost reports false to the view.
                mConnectivityManager.requestNetwork(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(true);
                        }
                    }

                    @Override
                    public void onLost(Network network) {
                        if (isViewAttached()) {
                            getMvpView().networkStatusChange(false);
                        }
                    }
                });
            }
        } else {
            mNetworkBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                        NetworkInfo mobNetInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                        if (isViewAttached()) {
                            // The network is reported as up only when its state is CONNECTED and
                            // it is available; any other state reports false.
                            getMvpView().networkStatusChange(NetworkInfo.State.CONNECTED == mobNetInfo.getState() && mobNetInfo.isAvailable());
                        }
                    }
                }
            };
        }
    }

    public void unregisterNetworkReceiver(Context context) {
        if (mNetworkBroadcastReceiver != null) {
            context.unregisterReceiver(mNetworkBroadcastReceiver);
        }
    }

    /**
     * True when the cached weatherShow value is 1 or -1; any other value, such as 0, gives false.
     */
    public boolean getAccountWeatherOpen() {
        return BLAccountCacheHelper.userInfo().getWeatherShow() == 1 || BLAccountCacheHelper.userInfo().getWeatherShow() == -1;
    }

    public void initNotificationPush(Context context) {
        if (AppFunctionConfigs.push.isEnable() && mPushManager != null) {
            String language = AppI18NLanguageHelper.info().getSystemLanguage();
            // Only the first two characters of the system language are sent, so "zh_CN" becomes
            // "zh"; shorter or null values pass through unchanged.
            if (language != null && language.length() > 2) {
                language = language.substring(0, 2);
            }
            // Registration uses the cached user id and session, the SDK license id, the configured
            // host and the push register's system and app id, and it runs only when push is
            // enabled.
            mPushManager.init(
                    BLAccountCacheHelper.userInfo().getUserId(),
                    BLAccountCacheHelper.userInfo().getSession(),
                    BLLet.getLicenseId(),
                    language,
                    APPSettingConfig.info().getHost(),
                    AppPushDelegate.getAppPushRegister().system(),
                    AppPushDelegate.getAppPushRegister().appId()
            );
        }
    }

    /**
     * Queries private data for the current user only, on the io scheduler, with the result
     * delivered on the main thread.
     */
    public void queryUserPrivateData() {
        BLUserPrivateDataManager privateDataManager = new BLUserPrivateDataManager();

        List<String> userIds = new ArrayList<>();
        userIds.add(BLAccountCacheHelper.userInfo().getUserId());

        privateDataManager.queryUserPrivateDataManager(userIds).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultQueryUserPrivateData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultQueryUserPrivateData resultQueryUserPrivateData) {
                        if (resultQueryUserPrivateData != null && resultQueryUserPrivateData.isSuccess()
                                && resultQueryUserPrivateData.getData() != null && resultQueryUserPrivateData.getData().size() > 0) {

                            // Only the first entry of a successful, non-empty response is used,
                            // and its data goes to the view. Errors are ignored.
                            ResultQueryUserPrivateData.PrivateData privateData = (ResultQueryUserPrivateData.PrivateData) resultQueryUserPrivateData.getData().get(0);

                            if (privateData != null && isViewAttached()) {
                                getMvpView().updateUserPrivateData(privateData.getData());
                            }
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
