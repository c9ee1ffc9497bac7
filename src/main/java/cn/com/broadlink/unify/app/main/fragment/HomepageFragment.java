/*
 * Runs the home screen of the current family. The screen has a title bar with the family name and
 * two popup menus, optional weather and scene headers above a collapsible scroll area, and a pager
 * of room device lists. It also switches between loading, error, empty-family and
 * virtual-experience states. Room, scene and endpoint data are read from HomeFamilyDataModel after
 * initFamilyData. Downloads start through HomePagePresenter.downFamilyData, and results come back
 * through onFamilyDataLoadComplete. Lifecycle callbacks and EventBus events all funnel into
 * refreshHomeFamilyDateView, which refreshes data, then the room pager, weather, scene headers and
 * visibility. The flags mIsNeedShowLoadingView, pullRefreshSign and mClose are shared across these
 * paths and decide which views are shown.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.FragmentTransaction;
import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLViewUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.uiwidget.scrollview.CanScrollVerticallyDelegate;
import cn.com.broadlink.uiwidget.scrollview.ScrollableLayout;
import cn.com.broadlink.uiwidget.tablayout.BLTabLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;
import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceViewPageAdapter;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.HomeFamilyListPopupViewHelper;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.fragment.weather.WeatherFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.base.activity.helper.TitleBarPopupViewHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointUIResSyncService;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointUiResInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.data.MessageRoomListInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be hosted by HomepageActivity, since onAttach casts the activity to it. Receives family
 * switches from the family list popup through onSwitchFamily.
 */
public class HomepageFragment extends BaseFragment implements HomeFamilyListPopupViewHelper.OnFamilySwitchListener {
    /**
     * Header heights in dp. setTopView converts and sums them to cap how far the scrollable layout
     * can collapse.
     */
    public static final int WEATHER_FRAGMENT_HEIGHT = 108;
    public static final int SCENE_FRAGMENT_HEIGHT   = 166;

    @BLViewInject(id = R.id.title_layout)
    public RelativeLayout mTitleLayout;
    @BLViewInject(id = R.id.tv_family_name)
    public TextView       mTVFamilyName;
    @BLViewInject(id = R.id.img_edit)
    public ImageView      mImgEdit;
    @BLViewInject(id = R.id.iv_help)
    public ImageView      mIVHelp;
    @BLViewInject(id = R.id.iv_add)
    public ImageView      mIVAdd;
    @BLViewInject(id = R.id.vp_device)
    public ViewPager      mVPDevice;
    @BLViewInject(id = R.id.tl_room)
    public BLTabLayout    mTLRoom;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout mPtrClassicRefreshLayout;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout mRLAddDevice;

    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_main_add_device)
    public TextView mTVAddDevice;

    @BLViewInject(id = R.id.rl_android_ir)
    public RelativeLayout mRLAndroidIR;

    @BLViewInject(id = R.id.tv_android_ir, textKey = R.string.common_ir_ir_control_by_phone)
    public TextView mTVAddAndroidIr;
    @BLViewInject(id = R.id.ll_no_content)
    public LinearLayout mLLNoDevice;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.common_homeset_welcome_home)
    public TextView mTvWelcom;
    @BLViewInject(id = R.id.tv_no_content_hint_msg, textKey = R.string.common_main_home_slogan)
    public TextView mTvWelcomMsg;
    @BLViewInject(id = R.id.error_data_layout)
    public LinearLayout mErrorDataLayout;
    @BLViewInject(id = R.id.tv_error_data_tip, textKey = R.string.common_general_network_error)
    public TextView mTvErrorDataTip;
    @BLViewInject(id = R.id.tv_restart_req, textKey = R.string.common_general_button_reload)
    public TextView mTvRestartReq;
    @BLViewInject(id = R.id.rl_loading_layout)
    public RelativeLayout mRlLoadingLayout;
    @BLViewInject(id = R.id.pg_loading)
    public ProgressBar mPbLoading;

    @BLViewInject(id = R.id.rl_room_list)
    public RelativeLayout mRLRoomList;
    @BLViewInject(id = R.id.sl_content)
    public ScrollableLayout mScrollableLayout;
    @BLViewInject(id = R.id.fl_scene_body)
    public FrameLayout mFLScene;
    @BLViewInject(id = R.id.fl_no_content_scene_body)
    public FrameLayout mFLNoContentScene;
    @BLViewInject(id = R.id.fl_device)
    public FrameLayout mFLDevice;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout mLLEmptyWelcome;
    @BLViewInject(id = R.id.ll_virtual)
    public LinearLayout mLLVirtual;

    @BLViewInject(id = R.id.tv_virtual_title, textKey = R.string.common_general_virtual)
    public TextView mTVVirtual;

    @BLViewInject(id = R.id.tv_virtual_msg, textKey = R.string.common_general_virtual_no_device)
    public TextView mTVVirtualMsg;

    @BLViewInject(id = R.id.tv_error_network, textKey = R.string.common_general_network_failure)
    public TextView mTVErrorNetwork;

    public PopupWindow mEditPopupWindow;
    public PopupWindow mMorePopupWindow;

    /**
     * Rooms the pager is showing. The same list is handed to the pager adapter, so it is refilled
     * in place and followed by notifyDataSetChanged, never reassigned.
     */
    public List<BLRoomInfo>   mRoomList   = new ArrayList<BLRoomInfo>();
    public List<String>       mAddMoreStrs = new ArrayList<>();
    public List<String>       mEditStrs   = new ArrayList<>();
    public HomeDeviceViewPageAdapter mRoomViewPagerAdapter;

    public HomePagePresenter         mHomePagePresenter;
    public HomeFamilyListPopupViewHelper mHomeFamilyListPopupViewHelper;
    public TitleBarPopupViewHelper       mTitleBarPopupViewHelper;

    //场景缓存
    public HomeFamilyDataModel mHomeFamilyDataModel;
    public HomeScenePresenter  mHomeScenePresenter;

    /**
     * Set by initLoadingView when a non-pull load starts with no cached rooms or is forced, and
     * cleared when a load succeeds. While true, pull-to-refresh is refused and the title bar is
     * painted plain white.
     */
    public boolean mIsNeedShowLoadingView = false; // 是否需要显示等待请求view

    public HomepageActivity   mActivity;
    public WeatherFragment    mWeatherFragment;
    public WeatherFragment    mNoContentWeatherFragment;
    public HomeSceneFragment  mHomeSceneFragment;
    public HomeSceneFragment  mNoContentSceneFragment;
    /**
     * Header collapse offset as a percent, written by the scroll listener. At 0 the guide may
     * show; at 100 the title bar is painted opaque.
     */
    public int mClose;

    /**
     * True only until the first onResume, so the first resume downloads family data and later
     * resumes only redraw from the cache.
     */
    public boolean mNeedDownLoadData = true;
    /**
     * Set when a pull-to-refresh starts. It makes the next refreshRoomDeviceListView rebuild the
     * room list even if the content hash is unchanged, and is then cleared there.
     */
    public boolean pullRefreshSign = false;

    /**
     * Callers must make sure the scene header exists, because mHomeSceneFragment is dereferenced
     * directly.
     */
    public View getMySceneLayout(){
        return mHomeSceneFragment.getMySceneLayout();
    }

    /**
     * True only when this page is the activity's current fragment, the pull header is at rest
     * (position 0) and the header offset percent is 0.
     */
    public boolean isCanShowGuidView(){
        return ((HomepageActivity)getActivity()).getCurrentFragment() instanceof HomepageFragment && mPtrClassicRefreshLayout.getCurryPostion() == 0 && mClose == 0;
    }

    /**
     * The main weather header is created once and reused. A second copy for the empty-family
     * layout is added only while mRoomList is empty.
     */
    private void addWeatherFragment() {
        if (mWeatherFragment == null) {
            mWeatherFragment = new WeatherFragment();
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fl_weather_body, mWeatherFragment);
            beginTransaction.commitAllowingStateLoss();
        }
        // Nothing here removes the empty-family copy once rooms appear; only removeWeatherFragment
        // clears both copies.
        if (mRoomList.isEmpty() && mNoContentWeatherFragment == null) {
            mNoContentWeatherFragment = new WeatherFragment();
            FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fl_no_content_weather_body, mNoContentWeatherFragment);
            beginTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns true when a scene fragment was added or removed. initFamilyView passes that result
     * to setTopView to scroll the header open. Returns false at once while the fragment is not
     * visible.
     */
    private boolean addSceneFragment() {
        if (!mIsFragementVisibe) {
            return false;
        }
        boolean isNeedShowNoSceneView = isNeedShowNoSceneView();
        // A scene header is wanted when there are scenes, when the lamp on/off entry must be
        // added, or when the no-scene tip applies. Otherwise both scene fragments are removed.
        if (!mHomeFamilyDataModel.getSceneList().isEmpty() || mHomeScenePresenter.isNeedAddLampOnAndOff() || isNeedShowNoSceneView) {
            // The main scene header is only built when there are rooms. Its "ITENT_VALUE" argument
            // is true, and the empty-family copy gets no arguments.
            if (mHomeSceneFragment == null && homeDataNotEmpty() && (!mHomeFamilyDataModel.getSceneList().isEmpty() || mHomeScenePresenter.isNeedAddLampOnAndOff() || isNeedShowNoSceneView)) {
                mHomeSceneFragment = new HomeSceneFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("ITENT_VALUE", true);
                mHomeSceneFragment.setArguments(bundle);
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fl_scene_body, mHomeSceneFragment);
                beginTransaction.commitAllowingStateLoss();
                // When the no-scene tip is closed, the scene decision is re-run and the header is
                // scrolled fully open again.
                mHomeSceneFragment.setOnNoSceneCloseListener(new HomeSceneFragment.OnNoSceneCloseListener() {
                    @Override
                    public void OnClick() {
                        addSceneFragment();
                        setTopView(true);
                    }
                });
                return true;
            }
            // With no rooms, the empty-family scene area appears only if real scenes exist; the
            // lamp entry or the tip alone does not create it.
            if (mNoContentSceneFragment == null && !homeDataNotEmpty() && !mHomeFamilyDataModel.getSceneList().isEmpty()) {
                mNoContentSceneFragment = new HomeSceneFragment();
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.replace(R.id.fl_no_content_scene_body, mNoContentSceneFragment);
                beginTransaction.commitAllowingStateLoss();
                return true;
            }
        } else {
            // Removal runs only when none of the three reasons holds. It reports true if at least
            // one fragment was removed, so setTopView can reset the header.
            boolean isRemoved = false;
            if (mHomeSceneFragment != null) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.remove(mHomeSceneFragment);
                beginTransaction.commitAllowingStateLoss();
                mHomeSceneFragment = null;
                isRemoved = true;
            }
            if (mNoContentSceneFragment != null) {
                FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
                beginTransaction.remove(mNoContentSceneFragment);
                beginTransaction.commitAllowingStateLoss();
                mNoContentSceneFragment = null;
                isRemoved = true;
            }
            return isRemoved;
        }
        return false;
    }

    /**
     * The no-scene tip is offered only if its per-user flag is not set to true, the family has no
     * scenes and no lamp entry, at least two endpoints support scenes, and the user is a family
     * admin. For example, an admin with 3 endpoints, 2 of them scene-capable, gets true.
     */
    private boolean isNeedShowNoSceneView(){
        // The preference key is built from the logged-in user's id, so each account keeps its own
        // dismissed state.
        String noSceneTip = BLAccountCacheHelper.userInfo().getUserId() + "no_scene_tip_show";
        if (!BLPreferencesUtils.getBoolean(getContext(), noSceneTip) && getContext() != null){
            // If any scene or the lamp entry already exists, the tip is skipped and the method
            // falls through to false.
            boolean isAdded = mHomeFamilyDataModel.getSceneList().size() > 0 || mHomeScenePresenter.isNeedAddLampOnAndOff();
            if (!isAdded) {
                List<BLEndpointInfo> endpointInfos = new ArrayList<>();
                List<BLEndpointInfo> familyEndpointInfos = mHomeFamilyDataModel.getEndpointList();
                for (BLEndpointInfo endpointInfo : familyEndpointInfos) {
                    if (EndpointResPathProvider.isSupportScene(endpointInfo.getProductId())){
                        endpointInfos.add(endpointInfo);
                    }
                }
                // Counts only endpoints whose product id supports scenes. One capable device is
                // not enough.
                return endpointInfos.size() >= 2 && mHomeFamilyDataModel.isFamilyAdmin();
            }
        }
        return false;
    }

    private boolean homeDataNotEmpty() {
        if (!mRoomList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds the "+" menu labels in display order. Admins get add-device, an optional IR entry
     * and add-scene. Everyone gets scan. Admins may also get create-group and invite, and voice is
     * added when enabled. A non-admin with voice off sees only scan. The popup is recreated at the
     * end so it uses the new list.
     */
    private void initAddMoreTableStr() {
        mAddMoreStrs.clear();
        if (mHomeFamilyDataModel.isFamilyAdmin()) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_add_device));
            // For admins this overrides the visibility initFamilyView just gave the IR shortcut,
            // following the IR config. Non-admins keep the INVISIBLE state set there.
            if (AppFunctionConfigs.androidIREnable || AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                    mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
                }else {
                    mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_ir_phone_add_remote));
                }
                mRLAndroidIR.setVisibility(View.VISIBLE);
            }else {
                mRLAndroidIR.setVisibility(View.GONE);
            }

            // Add-scene needs scenes enabled, and either the show-all-functions setting or at
            // least one endpoint in the family.
            if (AppFunctionConfigs.scene.isEnable() && (AppFunctionConfigs.setting.isShowAllFuction()
                || mHomeFamilyDataModel.getEndpointList().size() > 0)) {
                mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence));
            }
        }

        // Scan is the only entry added for every user.
        mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_scan));
        if (mHomeFamilyDataModel.isFamilyAdmin() && AppFunctionConfigs.device.isGroup() && (AppFunctionConfigs.setting.isShowAllFuction()
            || mHomeFamilyDataModel.getEndpointList().size() > 0)) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_main_creat_group));
        }
        if (mHomeFamilyDataModel.isFamilyAdmin()) {
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_homeset_invite_members));
        }
        if(AppFunctionConfigs.voiceServiceEnable){
            mAddMoreStrs.add(BLMultiResourceFactory.text(R.string.common_device_access_voice_audio));
        }
        // initMorePopWindow reads mAddMoreStrs, so it must run after the list is filled.
        initMorePopWindow();
    }

    /**
     * Builds the edit menu. Manage-devices needs rooms, manage-scenes needs the
     * scenes-in-device-frame config plus scenes, and room order is left to the presenter. An empty
     * list is possible, which is why initLoadFamilyDataView hides the edit icon in those states.
     */
    private void initEditStrs() {
        mEditStrs.clear();
        if (!mRoomList.isEmpty()) {
            mEditStrs.add(BLMultiResourceFactory.text(R.string.common_control_manage_devices));
        }
        if (AppFunctionConfigs.scene.isInDeviceFrame() && !mHomeFamilyDataModel.getSceneList().isEmpty()) {
            mEditStrs.add(BLMultiResourceFactory.text(R.string.common_control_manage_scene));
        }
        // Only the label list is updated here; the edit popup itself is rebuilt on each click of
        // the edit icon.
        if (mHomePagePresenter.showRoomEditBtn(mRoomList)) {
            mEditStrs.add(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms));
        }
    }

    /**
     * Redraws everything tied to the family, in order: title colours, name, admin-only entries,
     * the scene header, welcome/virtual state, loading state, the "+" menu and finally the header
     * scroll. setTopView goes last because it depends on the scene fragments just added or
     * removed.
     */
    private void initFamilyView() {
        if (!mIsFragementVisibe) {
            return;
        }
        refreshBodyTopViewColor();
        BLFamilyInfo familyInfo = mHomeFamilyDataModel.getFamilyInfo();
        if (familyInfo != null) {
            String familyName = mHomeFamilyDataModel.getFamilyInfo().getName();
            if (!TextUtils.isEmpty(familyName)) {
                String newFamilyName = familyName;
                // Names longer than 10 characters are cut to the first 9 plus "...". A
                // 12-character name shows 9 letters and the ellipsis, while a 10-character name is
                // shown whole.
                if (familyName.length() > 10) {
                    newFamilyName = familyName.substring(0, 9) + "...";
                }
                mTVFamilyName.setText(newFamilyName);
            }
        }
        mRLAddDevice.setVisibility(mHomeFamilyDataModel.isFamilyAdmin() ? View.VISIBLE : View.INVISIBLE);
        // Both add shortcuts are INVISIBLE rather than GONE for non-admins, so the layout keeps
        // their space.
        mRLAndroidIR.setVisibility(mHomeFamilyDataModel.isFamilyAdmin() ? View.VISIBLE : View.INVISIBLE);

        mTvWelcomMsg.setText(BLMultiResourceFactory.text(mHomeFamilyDataModel.isFamilyAdmin() ? R.string.common_main_home_slogan
            : R.string.common_homeset_no_device_in_family));
        // Scene headers are only managed when scenes are shown inside the device frame. Otherwise
        // no scroll-open is requested.
        boolean isHasShowEventScene = false;
        if (AppFunctionConfigs.scene.isInDeviceFrame()) {
            isHasShowEventScene = addSceneFragment();
        } else {
            isHasShowEventScene = false;
        }
        // Run here and again at the end of setTopView. The second call sees the empty-family scene
        // visibility that setTopView updates.
        setWelcomeAndVirtualVisibleStatus();
        initLoadFamilyDataView();
        initAddMoreTableStr();
        setTopView(isHasShowEventScene);
    }

    /**
     * While loading, only the loading layout is shown and the title icons are hidden. Otherwise
     * the pager or the empty-family layout is chosen by whether rooms exist, and the edit entries
     * are rebuilt.
     */
    private void initLoadFamilyDataView() {
        if (mIsNeedShowLoadingView) {
            mRlLoadingLayout.setVisibility(View.VISIBLE);
            mLLNoDevice.setVisibility(View.GONE);
            mScrollableLayout.setVisibility(View.GONE);
            mImgEdit.setVisibility(View.GONE);
            mIVAdd.setVisibility(View.GONE);
            mIVHelp.setVisibility(View.GONE);

        } else {
            mRlLoadingLayout.setVisibility(View.GONE);

            mScrollableLayout.setVisibility(homeDataNotEmpty() ? View.VISIBLE : View.GONE);
            mLLNoDevice.setVisibility(!homeDataNotEmpty() ? View.VISIBLE : View.GONE);
            // && binds tighter than ||, so the edit icon is hidden when there are neither rooms
            // nor scenes, or when the user is not an admin. For example, an admin with scenes but
            // no rooms still sees it.
            mImgEdit.setVisibility(!homeDataNotEmpty() && mHomeFamilyDataModel.getSceneList().isEmpty()
                || !mHomeFamilyDataModel.isFamilyAdmin() ? View.GONE : View.VISIBLE);
            mIVAdd.setVisibility(View.VISIBLE);
            mIVHelp.setVisibility(AppFunctionConfigs.helpCenter ? View.VISIBLE : View.GONE);
            initEditStrs();
        }
    }


    /**
     * Only non-pull loads can show the full-screen spinner. A reload forces it even when rooms are
     * cached, while a pull refresh just clears the loading flag and relies on the pull header. The
     * null check guards calls made before views are injected.
     */
    private void initLoadingView(boolean isPullRefresh, boolean forceLoading) {
        if (mRlLoadingLayout == null) {
            return;
        }
        // Cached rooms suppress the spinner on normal loads, so a revisit shows stale data while
        // the download runs.
        if (!isPullRefresh && (mHomeFamilyDataModel.getDeviceRoomList().isEmpty() || forceLoading)) {
            mIsNeedShowLoadingView = true;
            mRlLoadingLayout.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.VISIBLE);
            mErrorDataLayout.setVisibility(View.GONE);
            mLLNoDevice.setVisibility(View.GONE);
            mScrollableLayout.setVisibility(View.GONE);
            mImgEdit.setVisibility(View.GONE);
            mIVAdd.setVisibility(View.GONE);
            mIVHelp.setVisibility(View.GONE);

        } else {
            mIsNeedShowLoadingView = false;
        }
    }

    /**
     * Menu actions are matched by comparing the tapped label with the localized strings. Labels
     * must therefore be added with exactly the same text resources as used here.
     */
    private void initMorePopWindow() {
        mMorePopupWindow = mTitleBarPopupViewHelper.createListPopupView(mAddMoreStrs, new OnSingleItemClickListener() {
            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                // The add-scene branch also rechecks that scenes are enabled, so that label is
                // only acted on under the same config that added it.
                if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_main_add_device))) {
                    toAddProductActivity();
                } else if (AppFunctionConfigs.scene.isEnable() && (mAddMoreStrs.get(position).equals(
                    BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence)))) {
                    toAddScenePage();
                } else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_main_creat_group))) {
                    toAddDevGroupActivity();
                }else if (mAddMoreStrs.get(position).equals(
                    BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf))) {
                    navigationActivity("/product/devicetype");
                }else if (mAddMoreStrs.get(position).equals(
                    BLMultiResourceFactory.text(R.string.common_ir_phone_add_remote))) {
                    navigationActivity("/ir/add");
                }else if (mAddMoreStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_device_access_voice_audio))) {
                    navigationActivity("/common/thirdServiceVoice");
                }else if (mAddMoreStrs.get(position).equals(
                    BLMultiResourceFactory.text(R.string.common_homeset_invite_members))) {
                    navigationActivity("/family/qrCode");
                }else {
                    // Any label not matched above falls through to the QR scanner, which is how
                    // the scan entry is handled.
                    navigationActivity("/common/scanQRCode");
                }
            }
         });
    }

    /**
     * The popup helper must be created before either popup is built, since both popups come from
     * it. The initial scroll cap covers only the scene height; setTopView recomputes it later.
     */
    private void initView() {
        mTitleBarPopupViewHelper = TitleBarPopupViewHelper.creater(getActivity());
        setEditPopupWindow();
        initMorePopWindow();
        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown,getResources().getColor(R.color.theme_normal),getResources().getDrawable(R.drawable.animated_progress_style_blue));

        mScrollableLayout.setDraggableView(mTLRoom);
        // Lets the collapsible area scroll up by the scene header height until setTopView
        // recomputes the real total.
        mScrollableLayout.setMaxScrollY(BLConvertUtils.dip2px(getActivity(),SCENE_FRAGMENT_HEIGHT));
        if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
            mTVAddAndroidIr.setText(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
        }
    }

    /**
     * Runs only if the account has weather turned on. Without cached weather, the header is
     * removed when the family already has weather settings or the user is not an admin. So an
     * admin with neither cache nor settings still gets the header.
     */
    private void initWeatherView() {
        if (mHomePagePresenter.getAccountWeatherOpen()){
            if (WeatherCacheHelper.getInstance().getCacheWeatherInfo(mHomePagePresenter.crtFamilyInfo()) == null && (mHomePagePresenter.crtFamilyInfo().getExtendInfo().getWeather() != null || !BLUserPermissions.isFamilyAdmin(mHomePagePresenter.crtFamilyInfo()))){
                removeWeatherFragment();
            } else {
                addWeatherFragment();
            }
        } else {
            removeWeatherFragment();
        }
    }

    private void navigationActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * Colours only apply while this fragment is visible and is the activity's current page,
     * because the page drawable and status bar belong to the shared activity.
     */
    private void refreshBodyTopViewColor() {
        if (!mIsFragementVisibe) {
            return;
        }
        // Without this check, a hidden home page could repaint the bars another tab has set.
        if (!(mActivity.getCurrentFragment() instanceof HomepageFragment)) {
            return;
        }
        if (mIsNeedShowLoadingView) {
            mActivity.setPageDrawable(getResources().getDrawable(R.drawable.shape_title_bar_bg_white));
            mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_white));
            mActivity.setSystemStatusBarColor(getResources().getColor(R.color.page_bg_white));
        } else {
            // At 100 percent collapse the title and status bars are fully opaque. Below that their
            // white is made transparent in proportion to mClose; for example, 40 gives a
            // 40-percent opacity.
            if (mClose == 100) {
                if (BLNightModeManger.getInstance().isNightModeOpen(getContext())) {
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg_night));
                } else {
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg));
                }
                mTitleLayout.setBackgroundColor(getResources().getColor(R.color.title_bg_white));
                mActivity.setSystemStatusBarColor(getResources().getColor(R.color.page_bg_white));
            }else{
                if (BLNightModeManger.getInstance().isNightModeOpen(getContext())) {
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg_night));
                } else {
                    mActivity.setPageDrawable(getResources().getDrawable(R.mipmap.pic_home_bg));
                }
                int titleAlphaColor = BLViewUtils.convertColorTransparentPercent(getResources().getColor(
                    R.color.title_bg_white),  mClose, 100);
                int statusAlphaColor = BLViewUtils.convertColorTransparentPercent(getResources().getColor(
                    R.color.page_bg_white),  mClose, 100);
                mTitleLayout.setBackgroundColor(titleAlphaColor);
                mActivity.setSystemStatusBarColor(statusAlphaColor);
            }
        }
    }

    /**
     * Downloads first when asked, then redraws rooms, weather and the family view from the current
     * cache. The elapsed time is logged.
     */
    private void refreshFamilyAllView(boolean isPullRefresh, boolean downloadData) {
        long startTime = System.currentTimeMillis();
        if (downloadData) {
            // A download here is never a forced reload, so the spinner only appears when no rooms
            // are cached.
            startFamilyDataView(false, isPullRefresh);
        }
        refreshRoomDeviceListView(downloadData);
        // Weather is refreshed only when the feature is on and a current family exists.
        if (AppFunctionConfigs.weather && mHomePagePresenter.crtFamilyInfo() != null){
            WeatherCacheHelper.getInstance().updateWeatherInfo(mHomePagePresenter.crtFamilyInfo());
            initWeatherView();
        }
        initFamilyView();

        BLLogUtils.i("startTime initFamilyData0:" + (System.currentTimeMillis() - startTime));
    }

    /**
     * Rebuilds the room pager from the data model. Unless a refresh is forced or a pull refresh is
     * pending, it compares MD5 hashes of both lists serialized as JSON and skips the rebuild when
     * they match. Without a built adapter, or while the fragment is not visible, nothing happens.
     */
    private void refreshRoomDeviceListView(boolean isReFresh) {
        if (mRoomViewPagerAdapter == null || !mIsFragementVisibe) {
            return;
        }
        // For example, an endpoint event with identical room data returns here and keeps the
        // pager's current page. After a pull refresh, pullRefreshSign forces one rebuild and is
        // cleared.
        if (!isReFresh && Arrays.equals(BLEncryptUtils.md5(JSON.toJSONString(mHomeFamilyDataModel.getDeviceRoomList())), BLEncryptUtils.md5(JSON.toJSONString(mRoomList)))
                && !pullRefreshSign) {
            return;
        }else {
            pullRefreshSign = false;
        }
        // The list is refilled in place, which keeps the adapter and the model's list as separate
        // objects.
        mRoomList.clear();
        mRoomList.addAll(mHomeFamilyDataModel.getDeviceRoomList());
        mRoomViewPagerAdapter.notifyDataSetChanged();

    }

    /**
     * Drops both weather headers and nulls their fields, so the next addWeatherFragment recreates
     * them and setTopView stops counting the weather height.
     */
    private void removeWeatherFragment() {
        if (mWeatherFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(mWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mWeatherFragment = null;
        }

        if (mNoContentWeatherFragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(mNoContentWeatherFragment);
            fragmentTransaction.commitAllowingStateLoss();
            mNoContentWeatherFragment = null;
        }
    }

    /**
     * The popup is built from mEditStrs at call time, so it is rebuilt on every tap of the edit
     * icon to pick up the current entries.
     */
    private void setEditPopupWindow() {
        mEditPopupWindow = mTitleBarPopupViewHelper.createListPopupView(mEditStrs, new OnSingleItemClickListener() {

            @Override
            public void doOnClick(AdapterView<?> parent, View view, int position, long id) {
                if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_control_manage_devices))) {
                    toEditDeviceListActivity();
                } else if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_control_manage_scene))) {
                    ARouter.getInstance().build("/scene/list").withBoolean("EDIT", true).navigation();
                } else if (mEditStrs.get(position).equals(BLMultiResourceFactory.text(R.string.common_roomset_order_of_rooms))) {
                    Intent intent = new Intent(getActivity(), RoomOrderActivity.class);
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * Wires every tap and scroll handler. Several use OnSingleClickListener, presumably to filter
     * repeated taps.
     */
    private void setListener() {
        mImgEdit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // Rebuilding just before showing keeps the menu in step with the latest
                // initEditStrs result.
                setEditPopupWindow();
                mTitleBarPopupViewHelper.showPopupView(mEditPopupWindow, view, false);
            }
        });
        mIVAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTitleBarPopupViewHelper.showPopupView(mMorePopupWindow, view, false);
            }
        });
        mRLAndroidIR.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                if (AppFunctionConfigs.deviceAdd.isIrDeviceEntrance()) {
                    navigationActivity("/product/devicetype");
                }else {
                    navigationActivity("/ir/add");
                }
            }
        });
        mTVFamilyName.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick(View view) {
                mHomeFamilyListPopupViewHelper.showPopupView(view, mHomePagePresenter.familyList(), mHomeFamilyDataModel
                    .getFamilyInfo());
            }
        });

        mRLAddDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                toAddProductActivity();
            }
        });

        mIVHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/common/web")
                    .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER")).navigation();
            }
        });

        // Pull-to-refresh is blocked while the full loading view is up. When it starts, it
        // downloads without the full-screen spinner.
        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {
            //是否滑动刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (mIsNeedShowLoadingView) {
                    return false;
                }
                // With rooms, both the scroll area and the current page's device list must be at
                // their top. A page whose fragment is not yet created counts as at the top.
                if (mRoomViewPagerAdapter.getCount() > 0) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollableLayout, header)
                        && (mRoomViewPagerAdapter.getFragment(mVPDevice.getCurrentItem()) == null || PtrDefaultHandler.checkContentCanBePulledDown(frame, mRoomViewPagerAdapter.getFragment(mVPDevice.getCurrentItem()).mLvDeviceList, header));
                } else {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLLNoDevice, header);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks a pull refresh, so the room list is rebuilt when data arrives and the
                // spinner is not shown.
                startFamilyDataView(true, false);
            }
        });
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                // Vertical scrolling of the collapsible area defers to the current room page, so
                // the header collapses only when that list allows it.
                return mRoomViewPagerAdapter.canScrollVertically(mVPDevice.getCurrentItem(), direction);

            }
        });

        // ActivityHelper is the header offset as a percent; at exactly 100 the room tab row gets the page
        // background so it reads as a solid bar.
        mScrollableLayout.setOnPullScrollListener(new ScrollableLayout.PullScrollListener() {
            @Override
            public void onDrawer(int ActivityHelper) {
                mClose = ActivityHelper;
                int titleAlphaColor = BLViewUtils.convertColorTransparentPercent(getResources().getColor(
                    R.color.page_bg_white),  ActivityHelper, 100);
                mTitleLayout.setBackgroundColor(titleAlphaColor);
                mActivity.setSystemStatusBarColor(titleAlphaColor);
                if (ActivityHelper == 100) {
                    mRLRoomList.setBackgroundColor(getResources().getColor(R.color.page_bg_white));
                } else {
                    mRLRoomList.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });

        mTvRestartReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reload button forces the full loading spinner even if rooms are cached.
                startFamilyDataView(false, true);
            }
        });

        mTVVirtualMsg.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                ARouter.getInstance().build("/device/virtualExperience").navigation(getActivity());
            }
        });
    }

    /**
     * The welcome block shows only when the empty-family scene area is hidden, there is no
     * empty-family weather and no virtual experience is configured. A configured virtual
     * experience replaces it unless scenes fill that area. Its title is hidden when weather
     * occupies the top.
     */
    private void setWelcomeAndVirtualVisibleStatus() {
        mLLEmptyWelcome.setVisibility(mFLNoContentScene.getVisibility() != View.VISIBLE
            && mNoContentWeatherFragment == null && AppFunctionConfigs.virtualExperience.isEmpty()? View.VISIBLE : View.GONE);
        mLLVirtual.setVisibility(!AppFunctionConfigs.virtualExperience.isEmpty() && mFLNoContentScene.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        mTVVirtual.setVisibility(mNoContentWeatherFragment != null ? View.GONE : View.VISIBLE);
    }

    /**
     * Keeps the loading layout visible but swaps its spinner for the network-error message and
     * reload button.
     */
    private void showDataErrorView() {
        mPbLoading.setVisibility(View.GONE);
        mErrorDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换家庭加载等待对话框
     */
    private void startFamilyDataView(boolean isPullRefresh, boolean forceLoading) {
        // Setting the flag before the download ensures the rebuild flag is in place before any
        // result arrives.
        pullRefreshSign = isPullRefresh;
        mHomePagePresenter.downFamilyData();
        // Both branches pass isPullRefresh through unchanged.
        if (isPullRefresh) {
            initLoadingView(true, forceLoading);
        } else {
            initLoadingView(false, forceLoading);
        }
    }

    private void toAddDevGroupActivity() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupTypeActivity.class);
        startActivity(intent);
    }

    private void toAddProductActivity() {
        navigationActivity("/product/adddevice");
    }

    private void toAddScenePage() {
        Intent mIntent = new Intent(getActivity(), SceneSelectTypeActivity.class);
        startActivity(mIntent);
    }

    /**
     * Opens device management at the room page currently shown, passing its pager index.
     */
    private void toEditDeviceListActivity() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_ROOM_INDEX", mVPDevice.getCurrentItem());
        intent.setClass(getActivity(), HomeFamilyDeviceEditActivity.class);
        startActivity(intent);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_homepage;
    }

    /**
     * Injection runs on attach so annotated views and members are set before onViewCreated uses
     * them. Attaching to any activity other than HomepageActivity throws a ClassCastException at
     * the cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityHelper.inject(this);
        mActivity = (HomepageActivity) getActivity();
        mHomeFamilyDataModel = HomeFamilyDataModel.getInstance();
    }

    /**
     * Order matters here. initView creates the popup helper that setListener's handlers use, and
     * the adapter must be set on the pager before the tab layout and the pull layout are bound to
     * it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        // The adapter receives mRoomList itself, which refreshRoomDeviceListView later refills.
        mRoomViewPagerAdapter = new HomeDeviceViewPageAdapter(getChildFragmentManager(), mRoomList);
        mVPDevice.setAdapter(mRoomViewPagerAdapter);
        mTLRoom.setupWithViewPager(mVPDevice);
        mHomeFamilyListPopupViewHelper = new HomeFamilyListPopupViewHelper(getActivity(), this);
        setListener();

        // Registered here once and unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Gives the pull layout the pager, presumably to resolve horizontal swipes against pull
        // gestures.
        mPtrClassicRefreshLayout.setViewPager(mVPDevice);
        mHomePagePresenter.initNotificationPush(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume downloads; later resumes redraw from the cache and rely on events
        // for updates.
        refreshHomeFamilyDateView(false, mNeedDownLoadData);
        mNeedDownLoadData = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Caches device power status when leaving the page, through the shared query helper.
        EndpointPwrStatusQueryHelper.getInstance().cacheDeviceStatus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reapplies the title and status bar colours when the page is shown again, since other
        // tabs change them on the shared activity.
        if (!hidden) {
            refreshBodyTopViewColor();
        }
    }

    /**
     * Called with the result of a family download. Discovery is set to run once, and the pull
     * header is closed in both outcomes. On success the page is redrawn from the cache without
     * downloading again; on failure the error view replaces the spinner.
     */
    public void onFamilyDataLoadComplete(String familyId, boolean isSucceed) {
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.ONCE);
        // Posting defers closing the pull header to a later message. A Handler built without a
        // Looper binds to the calling thread, so this must run on a Looper thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mPtrClassicRefreshLayout.refreshComplete();
            }
        });
        // Clearing the loading flag before the redraw lets initLoadFamilyDataView show the real
        // content instead of the spinner.
        if (isSucceed) {
            mIsNeedShowLoadingView = false;
            mTVErrorNetwork.setVisibility(View.GONE);
            BLLogUtils.i("startTime onFamilyDataLoadComplete");
            mHomePagePresenter.initMenu(getActivity(), false);
            refreshHomeFamilyDateView(false, false);
            if (AppFunctionConfigs.autoUpdateRes) {
                new BLEndpointUIResSyncService().checkEndpointResVersion();
            }
        } else {
            // mIsNeedShowLoadingView stays as it was, so pull refresh remains blocked until a
            // reload succeeds.
            showDataErrorView();
        }
    }

    /**
     * Ignored when no family is given or the presenter is not yet set. Any running pull refresh is
     * closed before the presenter switches family.
     */
    @Override
    public void onSwitchFamily(BLFamilyInfo familyInfo) {
        if (familyInfo != null && mHomePagePresenter != null) {
            // Closing first keeps the pull header from waiting on a download of the old family.
            if (mPtrClassicRefreshLayout.isRefreshing()){
                mPtrClassicRefreshLayout.refreshComplete();
            }
            mHomePagePresenter.switchFamily(familyInfo);
        }
    }

    public void onFamilyListLoadComplete() {
        initFamilyView();
    }

    /**
     * Main redraw entry for lifecycle and event paths. It does nothing while the fragment is not
     * visible, then reloads the model cache and redraws. The device area top padding is 5 dp when
     * groups are shown and 14 dp otherwise.
     */
    public void refreshHomeFamilyDateView(boolean isPullRefresh, boolean downloadData) {
        BLLogUtils.i("startTime downloadFamilyData:" + downloadData);
        if (!mIsFragementVisibe) {
            return;
        }
        mHomeFamilyDataModel.initFamilyData();
        refreshFamilyAllView(isPullRefresh, downloadData);
        // Padding is set after the redraw so the group display setting applies to the refreshed
        // content.
        mFLDevice.setPadding(0, BLConvertUtils.dip2px(getActivity(), APPSettingConfig.info().isGroupShow() ? 5:14),0,BLConvertUtils.dip2px(getActivity(), 0));
    }

    /**
     * 设置布局头部 scene&&weather
     *
     * @param hasSceneView 是否滚动到顶部
     */
    public void setTopView(boolean hasSceneView) {
        // Each scene area is shown exactly when its fragment exists. The maximum collapse is the
        // scene height plus the weather height, and only headers that exist are counted. With both
        // present, the cap is the pixel sum of 166 dp and 108 dp; with neither, it is 0.
        mFLScene.setVisibility(mHomeSceneFragment != null ? View.VISIBLE : View.GONE);
        mFLNoContentScene.setVisibility(mNoContentSceneFragment != null ? View.VISIBLE : View.GONE);
        // The cap is recomputed on every call, so removing a header also shrinks how far the area
        // can scroll.
        int maxScrollDistance = 0;
        if (mHomeSceneFragment != null) {
            maxScrollDistance = BLConvertUtils.dip2px(getActivity(), SCENE_FRAGMENT_HEIGHT);
        }
        if (mWeatherFragment != null) {
            maxScrollDistance += BLConvertUtils.dip2px(getActivity(), WEATHER_FRAGMENT_HEIGHT);
        }
        mScrollableLayout.setMaxScrollY(maxScrollDistance);
        if (hasSceneView) {
            // A negative ActivityHelper is passed so the layout opens to the full header height.
            mScrollableLayout.scrollTo(0, -maxScrollDistance);
        }
        setWelcomeAndVirtualVisibleStatus();

    }

    //<editor-fold desc="MessageInfo">
    @Subscribe
    public void onEvent(MessageEndpointListInfo messageEndpointListInfo) {
        // Endpoint list changes redraw from the cache without a download. With no thread mode
        // given, EventBus calls this on the posting thread.
        BLLogUtils.i("startTime onEvent:");
        refreshHomeFamilyDateView(false, false);
    }

    /**
     * Room list changes take the same cache redraw path, on the posting thread.
     */
    @Subscribe
    public void onHandEvent(MessageRoomListInfo messageRoomListInfo) {
        BLLogUtils.i("startTime onHandEvent:");
        refreshHomeFamilyDateView(false, false);
    }

    @Subscribe
    public void onSceneDataRefresh(MessageSceneListInfo messageSceneListInfo) {
        BLLogUtils.i("startTime onSceneDataRefresh:");
        refreshHomeFamilyDateView(false, false);
    }

    /**
     * IR device list changes also just redraw from the cache.
     */
    @Subscribe
    public void onHanderIrDevice(MessageIrDeviceListInfo ircodeDeviceResult) {
        BLLogUtils.i("startTime onHanderIrDevice:");
        refreshHomeFamilyDateView(false, false);
    }

    /**
     * New weather only re-evaluates the weather headers and leaves rooms and scenes alone.
     */
    @Subscribe
    public void onWeather(MessageWeatherInfo messageWeatherInfo) {
        if (AppFunctionConfigs.weather) {
            initWeatherView();
        }
    }

    /**
     * After UI resources sync, the header cap is recomputed and the header is scrolled fully open,
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void onUIResSyn(MessageEndpointUiResInfo messageEndpointUiResInfo) {
        setTopView(true);
    }

    /**
     * Shows the network failure banner while the network is down and hides it when the network is
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN
    )
    public void onNetworkHandler(EventNetworkStatus eventNetworkStatus){
        BLLogUtils.i("networkStatusChange:" + eventNetworkStatus.isEnable());
        mTVErrorNetwork.setVisibility(eventNetworkStatus.isEnable() ? View.GONE : View.VISIBLE);
    }

    /**
     * Forces a room list rebuild, then jumps to the last page, but only when that room's id is
     * "ID_SHARE_DEVICE".
     */
    public void toShareDevPage() {
        refreshRoomDeviceListView(true);
        // The empty check keeps size() - 1 from indexing -1 when there are no rooms.
        if (!mRoomList.isEmpty() && mRoomList.get(mRoomList.size() - 1).getRoomid().equals("ID_SHARE_DEVICE")) {
            mVPDevice.setCurrentItem(mRoomList.size() - 1);
        }
    }
}
