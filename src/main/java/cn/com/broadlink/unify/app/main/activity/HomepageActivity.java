/*
 * Hosts the app's main screen: a bottom menu strip of tabs above a content frame that shows one of
 * four tab fragments (home, scene list, linkage list, account) at a time. The activity is the view
 * for HomePagePresenter and PushMsgPresenter. It forwards its lifecycle to them, and they call
 * back to build the menu, report family loading and switching, user private data and third-party
 * binding. Tab fragments are kept alive and toggled with hide/show, keyed by tag strings, while
 * mCurTag and mCurFragment record the visible one. EventBus carries network, weather and scene
 * events out and init-dialog and family messages in. Two overlays are also drawn over the home
 * content: a room picker that powers a room's lamps together, and a guide pointing at the home
 * fragment's scene layout.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.main.adapter.OneKeyControlRoomAdapter;
import cn.com.broadlink.unify.app.main.common.AppExitHelper;
import cn.com.broadlink.unify.app.main.common.ConstantsMain;
import cn.com.broadlink.unify.app.main.common.EndpointPwrStatusQueryHelper;
import cn.com.broadlink.unify.app.main.common.data.EventInitDialogInfo;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.main.presenter.DeviceProbeTipWindowPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.app.main.view.IDeviceProbeView;
import cn.com.broadlink.unify.app.main.view.IHomePageMvpView;
import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.pay.PayVoiceBroadcastServicer;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.data.MessageFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLOneKeyControlGuideView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route instead
 * of by class.
 */
@Route(path = "/common/home")
public class HomepageActivity extends BaseActivity implements IHomePageMvpView, IDeviceProbeView, IPushMsgMvpView {

	/**
	 * These strings serve as FragmentManager tags and as menu view tags, and are compared with
	 * equals. Menu items from the presenter must carry the exact values; for TAB_ACCOUNT that
	 * value is TAB_ME.
	 */
	public static final String     TAB_HOMEPAGE      = "TAB_HOMEPAGE";
	public static final String     TAB_SCENE         = "TAB_SCENE";
	public static final String     TAB_LINKAGE       = "TAB_LINKAGE";
	public static final String     TAB_ACCOUNT       = "TAB_ME";

	@BLViewInject(id = R.id.fl_content)
	public FrameLayout             mFLConent;
	@BLViewInject(id = R.id.ll_menu)
	public LinearLayout            mLLMenu;
	@BLViewInject(id = R.id.homepage_content)
	public FrameLayout             mHomepageContent;
	@BLViewInject(id = R.id.iv_home_bg)
	public ImageView               mIVHomeBg;

	/**
	 * Cached tab fragments, re-read by tag in switchFragment and recoverActivity. Each may be null
	 * until its tab has been opened once.
	 */
	public HomepageFragment        mHomepageFragment;
	public MeFragment              mMeFragment;
	public LinkageListFragment     mLinkageListFragment;
	public SceneListFragment       mSceneListFragment;
	/**
	 * Neither presenter is constructed in this class, so both must already be set when onCreate
	 * attaches them right after ActivityHelper.inject.
	 */
	public HomePagePresenter       mHomePagePresenter;
	public PushMsgPresenter        mPushMsgPresenter;
	/**
	 * Null until the first switchFragment; switchFragment returns early when asked for this same
	 * tag.
	 */
	public String                  mCurTag;
	public BaseFragment            mCurFragment;
	/**
	 * Starts true and is flipped by getInitDialogStatus. It is read through shouldShowDialog.
	 */
	public boolean                 mShouldShowProbeDialog = true;
	public DeviceProbeTipWindowPresenter mDeviceProbeTipWindow;

	/**
	 * Holds the cached endpoint list that getLampEndpointInfosByRoomId scans.
	 */
	public BLEndpointDataManager   mEndpointDataManager;             // 设备列表信息

	/**
	 * Set to true by onFamilySwitch.
	 */
	public boolean                 mIsFamilySwitch        = false;

	@Override
	public int provideLayout() {
		return R.layout.activity_homepage;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection comes first so the presenter fields used a few lines below are already set.
		ActivityHelper.inject(this);
		super.onCreate(savedInstanceState);

		mHomePagePresenter.attachView(this);
		mPushMsgPresenter.attachView(this);
		// recoverActivity runs before initView because initView asks the presenter to build the
		// menu with the home tab requested. Any fragments restored from saved state must be hidden
		// first, so that only the tab switched to is visible.
		recoverActivity(savedInstanceState);
		initView();
		mDeviceProbeTipWindow = new DeviceProbeTipWindowPresenter(); // 弹窗提示
		mDeviceProbeTipWindow.attachView(this);


		// Registered here and unregistered only in onDestroy, so family and init-dialog events
		// still arrive while the activity is paused.
		EventBus.getDefault().register(this);

		// 初始化家庭数据
		mHomePagePresenter.initFamilyData();

		// 应用无障碍服务授权提示
		mHomePagePresenter.initAppAccessibilityPermission(HomepageActivity.this);

		// 监听网络状态
		mHomePagePresenter.initNetworkBroadcasReceiver(HomepageActivity.this);

		// 消息推送入口
		dealPushUrl();

		// 切换到指定页面
		String mFragmentTag = getIntent().getStringExtra("INTENT_TAG");
		// An INTENT_TAG extra, such as the one restartActivity puts, reopens that tab instead of
		// the default.
		if (!TextUtils.isEmpty(mFragmentTag)) {
			switchFragment(mFragmentTag);
		}

		// 发现新设备
		mDeviceProbeTipWindow.startDeviceProbeService(this);
		
		mHomePagePresenter.query3rdAccountBoundInfo();

	}

	@Override
	public void onNewIntent(Intent intent) {
		// The home tab is shown before the family switch so mHomepageFragment exists when
		// onFamilySwitch refreshes it. Without a family id, family data is simply reloaded.
		super.onNewIntent(intent);
		// 指定家庭
		String familyID = intent.getStringExtra("INTENT_ID");
		String fragmentTag = intent.getStringExtra("INTENT_TAG");

		boolean shareDevicePage = intent.getBooleanExtra("SHARE_DEVICE_PAGE", false);

		if (!TextUtils.isEmpty(familyID)) {
			switchFragment(TAB_HOMEPAGE);
			mHomePagePresenter.switchFamily(familyID);
		}else{
			mHomePagePresenter.initFamilyData();
		}
		// 消息推送入口
		dealPushUrl();

		// toShareDevPage is called directly on mHomepageFragment, so a home fragment must already
		// have been created by an earlier switch.
		if(shareDevicePage){
			mHomepageFragment.toShareDevPage();
		}
		
		// Applied last, so an explicit tab overrides the home tab chosen for a family switch.
		if(!TextUtils.isEmpty(fragmentTag)){
			switchFragment(fragmentTag);
		}
	}

	@Override
	public void onPause() {
		// Listeners registered in onResume are removed here so they run only while the screen is
		// in the foreground. The probe service itself keeps running until onDestroy.
		super.onPause();
		mHomePagePresenter.unregisterNetworkReceiver(this);
		mDeviceProbeTipWindow.removeProbeDeviceListener();
		// 取消全部端点监听
		EndpointPwrStatusQueryHelper.getInstance().unregisterAllEndpointListener();
		//取消端点状态监听
		BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the removals in onPause; each resume re-registers them and refreshes private
		// data and the menu.
		mHomePagePresenter.registerNetworkReceiver(this);
		mDeviceProbeTipWindow.registerProbeDeviceListener();
		
		mHomePagePresenter.queryUserPrivateData();

		// 刷新菜单
		mHomePagePresenter.initMenu(this, false);

	}

	@Subscribe
	public void getInitDialogStatus(EventInitDialogInfo initDialogInfo) {
		// Inverted: while an init dialog is showing the flag is false; once it reports closed, the
		// flag is true again.
		mShouldShowProbeDialog = !initDialogInfo.isShowing();
	}

	@Override
	public void onDestroy() {
		// Mirrors onCreate: presenters are detached, EventBus is unregistered, and the probe
		// service started there is stopped.
		super.onDestroy();
		mHomePagePresenter.detachView();
		mDeviceProbeTipWindow.detachView();
		EventBus.getDefault().unregister(this);
		mDeviceProbeTipWindow.stopDeviceProbeService(this);
	}

	/**
	 * 返回键交由 AppExitHelper 处理
	 */
	@Override
	public void onBackPressed() {
		AppExitHelper.exit();
	}

	@Override
	public void networkStatusChange(boolean isOnline) {
		// Re-broadcasts the presenter's network change as an EventNetworkStatus, so subscribers
		// can react without holding a reference to this activity.
		EventBus.getDefault().post(new EventNetworkStatus(isOnline));
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public BLProgressDialog progressDialog() {
		// Returns the dialog from createDialog without keeping a reference, so the caller must
		// show and dismiss it.
		return BLProgressDialog.createDialog(getContext());
	}

	@Override
	public Context getActivity() {
		return this;
	}

	public void setPageDrawable(Drawable drawable) {
		mIVHomeBg.setImageDrawable(drawable);
	}

	public void setSystemStatusBarColor(int color) {
		BLNavStatusBarUtils.setStatusBarIntColor(this, color);
	}

	@Override
	public void toCreateFamilyActivity() {
		// Opens the empty-family hint screen, then calls back() for this activity.
		startActivity(new Intent(mApplication, FamilyEmptyHintActivity.class));
		back();
	}

	/**
	 * 恢复时隐藏已存在的 Fragment
	 */
	private void recoverActivity(Bundle savedInstanceState) {
		// On a restore, the FragmentManager brings back the tab fragments itself. Each one found
		// by tag is cached and hidden, leaving switchFragment to show exactly one. mCurFragment
		// stays null here, so the first switch hides nothing extra. A fresh start needs no work in
		// this method.
		if (savedInstanceState != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			mHomepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag(TAB_HOMEPAGE);
			mSceneListFragment = (SceneListFragment) fragmentManager.findFragmentByTag(TAB_SCENE);
			mLinkageListFragment = (LinkageListFragment) fragmentManager.findFragmentByTag(TAB_LINKAGE);
			mMeFragment = (MeFragment) fragmentManager.findFragmentByTag(TAB_ACCOUNT);
			if (mHomepageFragment != null) {
				transaction.hide(mHomepageFragment);
			}
			if (mLinkageListFragment != null) {
				transaction.hide(mLinkageListFragment);
			}
			if (mSceneListFragment != null) {
				transaction.hide(mSceneListFragment);
			}
			if (mMeFragment != null) {
				transaction.hide(mMeFragment);
			}
			transaction.commit();
		}
	}

	private void initView() {
		// Pads the content frame by the status bar height when a tinted status bar is available.
		// The home content has fitsSystemWindows turned off, so this padding keeps the content
		// clear of the bar.
		if (mSystemBarTintManager.isStatusBarAvailable()) {
			mFLConent.setPadding(0, BLSettings.STATUS_HEIGHT, 0, 0);
		}
		mHomepageContent.setFitsSystemWindows(false);
		//初始化菜单
		mHomePagePresenter.initMenu(this, true);

	}

	/**
	 * Each tab fragment is created once and added under its tag; later switches find it by tag and
	 * only show it, so its state survives. Example: on home, a first tap on the scene tab adds
	 * SceneListFragment (an added fragment is visible, so no show is needed), hides home in the
	 * same transaction, and sets mCurTag to TAB_SCENE. A second request for TAB_SCENE returns at
	 * once.
	 */
	private void switchFragment(String tag) {
		// tag must not be null.
		if (tag.equals(mCurTag)) {
			return;
		}
		// Stays null for a freshly added fragment and for an unrecognised tag. With an
		// unrecognised tag, the current fragment is still hidden and mCurFragment keeps its old
		// value, while mCurTag takes the new tag.
		BaseFragment fragment=null;
		FragmentManager fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (tag.equals(TAB_HOMEPAGE)) {
			mHomepageFragment = (HomepageFragment) fragmentManager.findFragmentByTag(TAB_HOMEPAGE);
			if (mHomepageFragment == null) {
				mHomepageFragment = new HomepageFragment();
				transaction.add(R.id.fl_content, mHomepageFragment, TAB_HOMEPAGE);
			}else{
				fragment=mHomepageFragment;
			}
		} else if (tag.equals(TAB_SCENE)) {
			mSceneListFragment = (SceneListFragment) fragmentManager.findFragmentByTag(TAB_SCENE);
			if (mSceneListFragment == null) {
				mSceneListFragment = new SceneListFragment();
				transaction.add(R.id.fl_content, mSceneListFragment, TAB_SCENE);
			}else{
				fragment=mSceneListFragment;
			}
		} else if (tag.equals(TAB_LINKAGE)) {
			mLinkageListFragment = (LinkageListFragment) fragmentManager.findFragmentByTag(TAB_LINKAGE);
			if (mLinkageListFragment == null) {
				mLinkageListFragment = new LinkageListFragment();
				transaction.add(R.id.fl_content, mLinkageListFragment, TAB_LINKAGE);
			}else{
				fragment=mLinkageListFragment;
			}
		} else if (tag.equals(TAB_ACCOUNT)) {

			mMeFragment = (MeFragment) fragmentManager.findFragmentByTag(TAB_ACCOUNT);
			if (mMeFragment == null) {
				mMeFragment = new MeFragment();
				transaction.add(R.id.fl_content, mMeFragment, TAB_ACCOUNT);
			}else{
				fragment=mMeFragment;
			}
		}
		if(null!=mCurFragment){
			transaction.hide(mCurFragment);
		}
		if(null!=fragment){
			transaction.show(fragment);
		}
		// commit schedules the transaction rather than running it at once, so a newly added
		// fragment is not yet attached when this method returns.
		transaction.commit();

		if(tag.equals(TAB_HOMEPAGE)){
			mCurFragment=mHomepageFragment;
		}else if(tag.equals(TAB_SCENE)){
			mCurFragment=mSceneListFragment;
		}else if(tag.equals(TAB_LINKAGE)){
			mCurFragment=mLinkageListFragment;
		}else if(tag.equals(TAB_ACCOUNT)){
			mCurFragment=mMeFragment;
		}

		// The menu highlight follows the tag, which also covers switches not started by a tap,
		// such as intents and family switches.
		switchMenu(tag);

		mCurTag = tag;
	}

	@Override
	public void refreshNotificationUnreadView(boolean hasNotificationUnread) {
		BLLogUtils.i("setNotificationUnreadView");
		// Only the last menu item's unread dot is toggled, so that item's layout must contain
		// v_unread_msg.
		mLLMenu.getChildAt(mLLMenu.getChildCount()-1).findViewById(R.id.v_unread_msg).setVisibility(hasNotificationUnread?View.VISIBLE:View.GONE);
		if(null!=mMeFragment){
			mMeFragment.refreshNotificationUnreadView();
		}
	}

	@Override
	public void initMenu(List<MenuInfo> menulist, boolean isShowHomePage) {
		// The whole strip is rebuilt on each call, so tags and click listeners always match the
		// latest list from the presenter.
		mLLMenu.removeAllViews();
		// Collected for the click listeners, which re-mark the selection over exactly these views.
		final List<View> views = new ArrayList<View>();
		for (MenuInfo menuInfo : menulist) {
			View v = LayoutInflater.from(this).inflate(R.layout.item_menu_layout, null);
			final ImageView ivMenu = (ImageView) v.findViewById(R.id.iv_me);
			final TextView tvMenu = (TextView) v.findViewById(R.id.tv_me);
			ivMenu.setImageResource(menuInfo.getIcon());
			tvMenu.setText(BLMultiResourceFactory.text(menuInfo.getText()));
			// The tag stored here is read back as the tab tag by switchFragment and switchMenu.
			v.setTag(menuInfo.getTag());
			v.setOnClickListener(new OnSingleClickListener() {
				@Override
				public void doOnClick(View v) {
					// A selected icon means this tab is already showing, so repeat taps are
					// ignored.
					if (ivMenu.isSelected()) {
						return;
					}
					switchFragment(String.valueOf(v.getTag()));
					switchMenu(views, String.valueOf(v.getTag()));
				}
			});
			// Zero width with weight 1 splits the strip evenly; for example, four items each take
			// a quarter of the width.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			param.weight = 1;
			mLLMenu.addView(v, param);
			views.add(v);
		}
		// true switches to the home tab. false keeps the current tab and re-marks only its item,
		// because the new views start unselected. If mCurTag is still null, no item ends up
		// selected.
		if (isShowHomePage) {
			switchFragment(TAB_HOMEPAGE);
		}else{
			switchMenu(mCurTag);
		}
	}

	/**
	 * Gathers the current menu children so callers without the view list can re-mark the
	 * selection.
	 */
	private void switchMenu(String tag) {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < mLLMenu.getChildCount(); i++) {
			views.add(mLLMenu.getChildAt(i));
		}
		switchMenu(views, tag);
	}

	private void switchMenu(List<View> views, String tag) {
		for (View v : views) {
			ImageView ivMenu = (ImageView) v.findViewById(R.id.iv_me);
			TextView tvMenu = (TextView) v.findViewById(R.id.tv_me);
			// A view without a tag becomes the text null through String.valueOf, so it never
			// matches a tab tag.
			ivMenu.setSelected(String.valueOf(v.getTag()).equals(tag));
			tvMenu.setSelected(String.valueOf(v.getTag()).equals(tag));
		}
	}

	public BaseFragment getCurrentFragment() {
		return this.mCurFragment;
	}

	/**
	 * 获取指定房间的灯类设备列表
	 */
	public List<BLEndpointInfo> getLampEndpointInfosByRoomId(String roomId) {

		// An endpoint counts as a lamp when the category of its product profile is in
		// ConstantsMain.LAMPSRVS.
		List<String> lampservices = Arrays.asList(ConstantsMain.LAMPSRVS);

		// A null cache yields an empty list, not null.
		List<BLEndpointInfo> endpointInfoList = mEndpointDataManager.endpointCacheList();

		List<BLEndpointInfo> lampEndpointList = new ArrayList<>();

		if (endpointInfoList != null) {
			for (BLEndpointInfo endpointInfo : endpointInfoList) {
				// Endpoints whose product profile is not found are skipped.
				BLProductProfileInfo productProfileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
				if (productProfileInfo != null) {
					String devCategory = EndpointProfileTools.getDevCategory(productProfileInfo.getSrvs());
					if (!TextUtils.isEmpty(devCategory) && lampservices.contains(devCategory)) {
						// Endpoints with devicetypeFlag 2 are left out even when they are lamps in
						// the requested room.
						if(isCurRoom(roomId,endpointInfo) && endpointInfo.getDevicetypeFlag() != 2){
							lampEndpointList.add(endpointInfo);
						}
					}
				}
			}
		}

		return lampEndpointList;
	}

	private boolean isCurRoom(String roomId,BLEndpointInfo endpointInfo) {
		// ID_ALL_DEVICE matches every endpoint; any other id must equal the endpoint's room id.
		// roomId must not be null, while a null endpoint room id simply fails to match.
		if(roomId.equals("ID_ALL_DEVICE")){
			return true;
		}else{
			return roomId.equals(endpointInfo.getRoomId());
		}
	}


	/**
	 * 消息推送入口
	 */
	private void dealPushUrl() {
		// 获取push消息并进行分发处理
		mHomePagePresenter.dealPushMessage();
	}

	@Override
	public void updateUserPrivateData(String data) {
		// Empty data leaves the cached weather setting untouched.
		if(!TextUtils.isEmpty(data)){
			try {
				JSONObject jsonObject = JSON.parseObject(data);
				if(AppFunctionConfigs.weather){
					// getBoolean gives null when the key is absent. Unboxing that null below
					// throws, and the catch then leaves the cached value as it was.
					Boolean weatherShow = jsonObject.getBoolean("weather");
					int isWeatherShowOld = BLAccountCacheHelper.userInfo().getWeatherShow();
					// The setting is stored as 1 or 0, and a weather event is posted only when it
					// changes. For example, a cached 0 with an incoming true becomes 1, so
					// subscribers refresh once.
					int isWeatherShowNew = weatherShow?1:0;
					if(isWeatherShowNew!=isWeatherShowOld){
						EventBus.getDefault().post(new MessageWeatherInfo());
					}
					BLAccountCacheHelper.userInfo().setWeatherShow(isWeatherShowNew);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Restarts the activity with no transition animation, passing the current tab as INTENT_TAG so
	 * onCreate reopens it.
	 */
	public void restartActivity() {
		finish();
		Intent intent=new Intent(this,HomepageActivity.class);
		intent.putExtra("INTENT_TAG", mCurTag);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}

	@Subscribe
	public void onEvent(MessageFamilyInfo messageFamilyInfo) {
		// The message content is not read; any MessageFamilyInfo triggers switchLastFamily.
		mHomePagePresenter.switchLastFamily();
	}

	@Override
	public BLProgressDialog loadFamilyDataProgressDialog() {
		return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_downloading));
	}

	@Override
	public void onFamilyListLoadComplete() {

		// Depends on the home fragment already existing; it is created the first time the home tab
		// is shown.
		mHomepageFragment.onFamilyListLoadComplete();

	}

	@Override
	public void onFamilySwitch(final BLFamilyInfo familyInfo, boolean switchFrom) {
		// The order matters: the family id is stored before the home fragment refreshes. Weather
		// and scene subscribers are then notified, the weather cache is updated, and the menu is
		// rebuilt with the home tab requested.
		mIsFamilySwitch = true;
		BLFamilySwitchHelper.switchFamilyID(familyInfo);
		mHomepageFragment.refreshHomeFamilyDateView(switchFrom, true);
		
		// 家庭天气
		EventBus.getDefault().post(new MessageWeatherInfo());
		// 家庭场景列表
		EventBus.getDefault().post(new MessageSceneListInfo(null, -1));
		// 更新家庭天气缓存
		WeatherCacheHelper.getInstance().updateWeatherInfo(familyInfo);
		// 切换家庭时初始化底部菜单
		mHomePagePresenter.initMenu(this, true);
		// The unread count for the new family is refreshed 500 ms later; familyInfo is final so
		// the delayed runnable can read it. new Handler() binds to the calling thread's Looper, so
		// this method must run on a thread that has one.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mPushMsgPresenter.refreshFamilyPushMsgUnreadCount(familyInfo.getFamilyId());
			}
		},500);
	}


	@Override
	public void onFamilyDataLoadComplete(String familyId, boolean resultFlag) {
		// Results for a family other than the current one are dropped, for example a slow load for
		// family A that arrives after a switch to B. When no current family is known, every result
		// passes through.
		if(null!=mHomePagePresenter.crtFamilyInfo() && !familyId.equals(mHomePagePresenter.crtFamilyInfo().getFamilyId())){
			return;
		}
		mHomepageFragment.onFamilyDataLoadComplete(familyId, resultFlag);
		
		if (resultFlag) {//成功才处理推送消息
			mHomePagePresenter.executePushMessage();
		}
	}

	/**
	 * 设备发现提示弹窗交互
	 */

	@Override
	public boolean shouldShowDialog() {
		return mShouldShowProbeDialog;
	}

	@Override
	public void accessibilityPermission(boolean isEnable) {
		// With the permission on, the voice broadcast service is initialised; otherwise a dialog
		// offers a button that calls toSetAccessibilityPermission.
		if (isEnable) {
			PayVoiceBroadcastServicer.getInstance().init(HomepageActivity.this);
		} else {
			// 无障碍权限未开启提示弹窗
			BLAlertDialog.Builder(this)
					.setTitle(BLMultiResourceFactory.text(R.string.common_open_barrier_free_service))
					.setMessage(BLMultiResourceFactory.text(R.string.common_open_barrier_free_service_tips_content))
					.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
					.setConfimButton(BLMultiResourceFactory.text(R.string.common_device_property_permission_go_set),
							new BLAlertDialog.OnBLDialogBtnListener() {
								@Override
								public void onClick(Button button) {
									PayVoiceBroadcastServicer.getInstance().toSetAccessibilityPermission(HomepageActivity.this);
								}
							}).show();
		}
	}

	@Override
	public void bind3rdAccount(List<BLBindInfoResult.BindInfo> bindInfoList) {
		// The bind list is not read; any call opens the third-account binding screen.
		startActivity(new Intent(getActivity(), BindThirdAccountActivity.class));
	}

	public void showFloatControlView(final int status, final List<BLRoomInfo> roomList) {
		// Inflated with no parent and added on top of the home content on each call. Tapping the
		// overlay's backdrop removes it.
		final View floatControlView = LayoutInflater.from(this).inflate(R.layout.one_key_control_float_layout, null);
		mHomepageContent.addView(floatControlView);

		RecyclerView roomListView = (RecyclerView) floatControlView.findViewById(R.id.rv_room_control);
		roomListView.setLayoutManager(new LinearLayoutManager(this ));
		final OneKeyControlRoomAdapter adapter = new OneKeyControlRoomAdapter(this, roomList);
		roomListView.setAdapter(adapter);
		floatControlView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mHomepageContent.removeView(floatControlView);
			}
		});

		// Picking a room closes the overlay and passes status, unchanged, with that room's lamps
		// to devicePwrAllControl. status is final so the listener can capture it.
		adapter.setOnItemClickListener(new OneKeyControlRoomAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BLRoomInfo roomInfo) {
				mHomepageContent.removeView(floatControlView);
				List<BLEndpointInfo> endpointInfos = getLampEndpointInfosByRoomId(roomInfo.getRoomid());
				mHomePagePresenter.devicePwrAllControl(status, endpointInfos);
			}
		});

	}
	
	
	/**
	 * Builds the arrow, tip text and OK button in code, then hands them to
	 * BLOneKeyControlGuideView. The guide is placed over the home content, aimed at the home
	 * fragment's scene layout, and hidden when OK is tapped. mHomepageFragment must already exist.
	 */
	public void showFloatOneKeyGuideView(){

		ImageView image = new ImageView(getContext());
		image.setImageResource(R.mipmap.pic_arrow_tips);
		image.setLayoutParams(new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT));
		
		TextView textView = new TextView(getContext());
		textView.setText(BLMultiResourceFactory.text(R.string.common_control_one_button_light_home));
		RelativeLayout.LayoutParams textViewLayparams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setTextColor(getResources().getColor(R.color.text_color_white));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		textView.setLayoutParams(textViewLayparams);
		
		TextView textViewBtn = new TextView(getContext());
		textViewBtn.setText(BLMultiResourceFactory.text(R.string.common_general_button_i_know));
		textViewBtn.setTextColor(getResources().getColor(R.color.text_color_white));
		textViewBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		textViewBtn.setGravity(Gravity.CENTER);
		textViewBtn.setBackgroundResource(R.drawable.shape_white_strike_trasparent_oval_bg);
		RelativeLayout.LayoutParams textLayparams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		textViewBtn.setLayoutParams(textLayparams);
		
		
		final BLOneKeyControlGuideView guidView = new BLOneKeyControlGuideView(this);
		guidView.setContentView(mHomepageContent);
		guidView.setTargetView(mHomepageFragment.getMySceneLayout());
		guidView.setImgArrowView(image);
		guidView.setGuidTipView(textView);
		guidView.setBtnOk(textViewBtn);
		// Values are given in dp and converted to pixels for the screen density; for example, 150
		// dp becomes 300 px at density 2.
		guidView.setOffSet(-BLConvertUtils.dip2px(getContext(), 5),BLConvertUtils.dip2px(getContext(), 5));
		guidView.setRectWidthAndHeight(BLConvertUtils.dip2px(getContext(), 150),BLConvertUtils.dip2px(getContext(), 110));
		guidView.show();
		guidView.setClickable(true);
		textViewBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				guidView.hide();
			}
		});
	}

}
