/*
 * Shows the user's scenes as a pull-to-refresh list, fills it from scene-list events posted on the
 * EventBus, and runs or repairs a scene when its execute control is tapped. onAttach injects the
 * presenter and endpoint manager before onViewCreated builds the adapter, attaches the presenter,
 * registers for events and starts the scene sync service. Showing the fragment, resuming it and
 * pulling down each trigger a reload or a sync again. The presenter calls back through the view
 * methods for the update dialog, execution progress and completion. The host may be
 * SceneListActivity or HomepageActivity, and setTopColor styles each one differently.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLNavStatusBarUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleItemClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.pull.PtrClassicRefreshLayout;
import cn.com.broadlink.uiwidget.pull.PtrDefaultHandler;
import cn.com.broadlink.uiwidget.pull.PtrFrameLayout;
import cn.com.broadlink.uiwidget.pull.PtrHandler;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.data.MenuInfo;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailDialogManager;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneListEditActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneFragmentListAdapter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneSyncService;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SceneListFragment extends BaseFragment implements ISceneListMvpView {

    @BLViewInject(id = R.id.ll_scene_body)
    public LinearLayout               mLlSceneBody;
    @BLViewInject(id = R.id.ll_scene_title)
    public RelativeLayout             mSceneTitle;
    @BLViewInject(id = R.id.gv_scene)
    public ListView                   mGVScene;
    @BLViewInject(id = R.id.tv_choose_title, textKey = R.string.common_scene)
    public TextView                   mTVCenterTitle;
    @BLViewInject(id = R.id.pull_refresh_view)
    public PtrClassicRefreshLayout    mPtrClassicRefreshLayout;
    public SceneListPresenter         mSceneListPresenter;
    @BLViewInject(id = R.id.rl_add)
    public RelativeLayout             mRlAdd;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.common_main_sence_button_add_sence)
    public TextView                   mTvAdd;
    @BLViewInject(id = R.id.img_left_back)
    public ImageView                  mImgLeftBack;
    @BLViewInject(id = R.id.img_edit)
    public ImageView                  mImgEdit;
    @BLViewInject(id = R.id.img_add_right)
    public ImageView                  mImgAddRight;
    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled, never
     * reassigned, so the adapter and the position lookup in the item click keep working on the
     * same list object.
     */
    public List<BLSceneInfo>          mSceneList       = new ArrayList<BLSceneInfo>();
    public SceneFragmentListAdapter   mSceneAdapter;
    public DBSceneHelper              mSceneDBHelper;
    @BLViewInject(id = R.id.ll_no_content)
    public LinearLayout               mLlNoContent;
    @BLViewInject(id = R.id.tv_no_content_hint_title, textKey = R.string.common_scene_execution_no_device)
    public TextView                   mTvContentHintTitle;
    @BLViewInject(id = R.id.tv_no_content_hint_msg, textKey = R.string.common_main_scene_slogan)
    public TextView                   mTvNoContentHintMsg;
    public BLEndpointDataManager      mEndpointDataManager;

    /**
     * Read from the "SINGLE" argument; while false the back arrow stays hidden.
     */
    public boolean                    inSingleMode     = false;

    @Override
    public int provideLayout() {
        return R.layout.fragment_scene_list;
    }

    @Override
    public void onAttach( Context context ) {
        super.onAttach(context);
        // Fills mSceneListPresenter and mEndpointDataManager, which onViewCreated and initView
        // use, so it has to happen here before the view is built.
        ActivityHelper.inject(this);
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated(view, savedInstanceState);
        // Created before initView because the adapter constructor takes this helper.
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
        mSceneListPresenter.attachView(this);
        // initView must run before setListener, which registers callbacks on the adapter that
        // initView creates.
        initView();
        initData();
        setListener();
        // Read after the listeners are set; with no arguments bundle the flag stays false and the
        // back arrow is hidden.
        if (getArguments() != null) {
            inSingleMode = getArguments().getBoolean("SINGLE");
        }
        if (!inSingleMode) {
            mImgLeftBack.setVisibility(View.GONE);
        }
        // Pull-to-refresh starts this same service; onSceneDataRefresh ends the refresh animation
        // when a list message arrives.
        BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
    }

    @Override
    public void onHiddenChanged( boolean isHidden ) {
        super.onHiddenChanged(isHidden);
        // Only the transition to visible reloads data, recolours the top bar and restarts the
        // sync; hiding does nothing extra.
        if (!isHidden) {
            mSceneListPresenter.initData();
            setTopColor();
            BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
        }
    }

    private void initData() {
        // Guarded because greenrobot EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        mSceneAdapter = new SceneFragmentListAdapter(getActivity(), mSceneList, mSceneDBHelper);
        mGVScene.setAdapter(mSceneAdapter);
        mPtrClassicRefreshLayout.getHeader().setStyle(R.mipmap.icon_refresh_dropdown, getResources().getColor(R.color.theme_normal),
                getResources().getDrawable(R.drawable.animated_progress_style_blue));
        setImagAddRightView();
    }

    private void setImagAddRightView() {
        // Evaluated only from initView, so the icon keeps this visibility until the view is
        // rebuilt, even if endpoints are added later.
        if (AppFunctionConfigs.setting.isShowAllFuction() || mEndpointDataManager.endpointCacheList().size() > 0) {
            mImgAddRight.setVisibility(View.VISIBLE);
        } else {
            mImgAddRight.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        mSceneAdapter.setOnExecViewClickListener(new SceneFragmentListAdapter.OnExecViewClickListener() {

            @Override
            public void onClick( BLSceneInfo mSceneInfo, boolean isRunning ) {
                // 如果当前场景是运行态，则新请求无效
                if (!isRunning) {
                    // Drops every command whose device id has no known endpoint. If any were
                    // dropped, the scene is saved with the trimmed list instead of being run. For
                    // example, commands for devices A, B and C with B unknown become A and C,
                    // updateScene is sent, and onUpdateSceneSucc runs the scene afterwards.
                    boolean isNoExistDevice = false;
                    List<SceneDevItemInfo> sceneDevInfo = mSceneDBHelper.sceneDevCmdListList(mSceneInfo.getSceneId());// 当前场景的设备相关信息
                    if (sceneDevInfo != null && sceneDevInfo.size() > 0) {
                        Iterator<SceneDevItemInfo> iterator = sceneDevInfo.iterator();
                        while (iterator.hasNext()) {
                            SceneDevItemInfo sceneDevItemInfo = iterator.next();
                            String did = sceneDevItemInfo.executeDid();
                            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(did);
                            if (endpointInfo == null) {
                                // Removing through the iterator avoids a
                                // ConcurrentModificationException while walking the list.
                                iterator.remove();
                                isNoExistDevice = true;
                            }
                        }
                    }
                    if (!isNoExistDevice) {
                        mSceneListPresenter.executeRemoteScene(getActivity(), mSceneInfo);
                    } else {
                        // The list passed here may be empty if no device of the scene is still
                        // known.
                        mSceneListPresenter.updateScene(mSceneInfo, sceneDevInfo);
                    }
                }
            }
        });
        mImgEdit.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick( View v ) {
                Intent intent = new Intent(getActivity(), SceneListEditActivity.class);
                startActivity(intent);
            }
        });
        mRlAdd.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void doOnClick( View v ) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });
        mImgAddRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });
        mPtrClassicRefreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin( PtrFrameLayout frame ) {
                BLAppUtils.getApp().startService(BLSceneSyncService.getStartIntent(BLAppUtils.getApp()));
            }

            @Override
            public boolean checkCanDoRefresh( PtrFrameLayout frame, View content, View header ) {
                // Pull eligibility is checked against mGVScene itself rather than the content view
                // passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mGVScene, header);
            }
        });
        // The cast requires the host to be SceneListActivity; the arrow is visible only in single
        // mode.
        mImgLeftBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick( View arg0 ) {
                ((SceneListActivity) getActivity()).finishActivity();
            }
        });
        mGVScene.setOnItemClickListener(new OnSingleItemClickListener() {

            @Override
            public void doOnClick( AdapterView<?> adapterView, View view, int i, long l ) {
                // The position indexes mSceneList directly; no header views are added to this
                // list, so the positions line up.
                gotoSceneDetailPage(mSceneList.get(i));
            }
        });
    }

    public void gotoSceneDetailPage( BLSceneInfo sceneInfo ) {
        Intent intent = new Intent(getActivity(), SceneInfoActivity.class);
        // The whole scene object travels as the extra, which putExtra accepts only for
        // Serializable or Parcelable types.
        intent.putExtra("INTENT_SCENE", sceneInfo);
        startActivity(intent);
    }

    @Subscribe
    public void onSceneDataRefresh( MessageSceneListInfo refreshMessage ) {
        // The refresh animation stops for every message, including failures; the list is replaced
        // only when the status is 0.
        mPtrClassicRefreshLayout.refreshComplete();
        if (refreshMessage.getStatus() == 0) {
            refreshSceneList(refreshMessage.getSceneList());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; detaching the presenter stops its callbacks
        // into this fragment.
        EventBus.getDefault().unregister(this);
        mSceneListPresenter.detachView();
    }

    @Override
    public void refreshSceneList( List<BLSceneInfo> sceneList ) {
        // The && binds tighter than ||. The list is shown when a non-empty list arrives, or when
        // the scene tab check passes even for an empty or null list. Otherwise the
        // SceneListActivity host is finished; for example, an empty list in an app with the scene
        // tab configured shows the empty state instead.
        if (sceneList != null && !sceneList.isEmpty() || checkHasSceneTab()) {
            mSceneList.clear();
            if (sceneList != null) {
                mSceneList.addAll(sceneList);
            }
            if (mSceneList.size() > 0) {
                // Sorts ascending by order, so orders 3, 1, 2 display as 1, 2, 3.
                Collections.sort(mSceneList, new Comparator<BLSceneInfo>() {

                    @Override
                    public int compare( BLSceneInfo bLSceneInfo1, BLSceneInfo bLSceneInfo2 ) {
                        int rst = bLSceneInfo1.getOrder() - bLSceneInfo2.getOrder();
                        return rst;
                    }
                });
                mSceneAdapter.notifyDataSetChanged();
            }
            mSceneAdapter.notifyDataSetChanged();
            // Only admins see edit when scenes exist and the add row when none do; an empty list
            // swaps the list and title for the no-content panel.
            mImgEdit.setVisibility(!BLUserPermissions.isAdmin() || mSceneList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            mRlAdd.setVisibility(mSceneList.isEmpty() && BLUserPermissions.isAdmin() ? View.VISIBLE : View.INVISIBLE);
            mPtrClassicRefreshLayout.setVisibility(mSceneList.isEmpty() ? View.GONE : View.VISIBLE);
            mLlNoContent.setVisibility(mSceneList.isEmpty() ? View.VISIBLE : View.GONE);
            mSceneTitle.setVisibility(mSceneList.isEmpty() ? View.GONE : View.VISIBLE);
            setTopColor();
            mTvContentHintTitle.setTextColor(getResources().getColor(R.color.main_scene_empty_title));
            mTvNoContentHintMsg.setTextColor(getResources().getColor(R.color.main_scene_empty_hint));
            // Admins get the slogan and other users get the no-scene tip.
            mTvNoContentHintMsg.setText(BLMultiResourceFactory.text(BLUserPermissions.isAdmin() ? R.string.common_main_scene_slogan : R.string.common_main_scene_no_scene_tips));
        } else {
            ((SceneListActivity) getActivity()).finishActivity();
        }
    }

    // 检查 app_table 中是否配置了场景标签，解析出错时只看场景功能开关
    private boolean checkHasSceneTab() {
        // Scans start tags for the first "item" whose tag attribute is TAB_SCENE and stops there.
        // An item without that attribute makes getTag null, and the resulting exception falls back
        // to the feature switch alone.
        XmlResourceParser xrp = getActivity().getResources().getXml(R.xml.app_table);
        boolean rst = AppFunctionConfigs.scene.isEnable();
        boolean hasSceneTab = false;
        try {
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.START_TAG) {
                    if (xrp.getName().equals("item")) {
                        MenuInfo info = new MenuInfo();
                        info.setTag(xrp.getAttributeValue(null, "tag"));
                        if (info.getTag().equals("TAB_SCENE")) {
                            hasSceneTab = true;
                            break;
                        }
                    }
                }
                xrp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return rst;
        } finally {
            // Closing in finally releases the parser on the match, no-match and exception paths
            // alike.
            xrp.close();
        }
        // Both the scene feature switch and a configured scene tab are required.
        return rst && hasSceneTab;
    }

    /**
     * With a SceneListActivity host, the bar and body use a white background when scenes exist and
     * the scene picture when the list is empty, and the status bar is always white. With a
     * HomepageActivity host, colours change only while this fragment is the current one. Any other
     * host is left untouched.
     */
    private void setTopColor() {
        if (getActivity() instanceof SceneListActivity) {
            SceneListActivity test = (SceneListActivity) getActivity();
            if (!mSceneList.isEmpty()) {
                test.setPageDrawable(getResources().getDrawable(R.drawable.shape_title_bar_bg_white));
            } else {
                test.setPageDrawable(getResources().getDrawable(R.mipmap.pic_scene_bg));
            }
            mLlSceneBody.setBackgroundResource(mSceneList.isEmpty() ? R.mipmap.pic_scene_bg : R.drawable.shape_pic_home_bg_device);
            BLNavStatusBarUtils.setStatusBarIntColor(test, getResources().getColor(R.color.page_bg_white));
        } else if (getActivity() instanceof HomepageActivity) {
            HomepageActivity test = (HomepageActivity) getActivity();
            if (test.getCurrentFragment() instanceof SceneListFragment) {
                if (!mSceneList.isEmpty()) {
                    test.setSystemStatusBarColor(getResources().getColor(R.color.page_bg_white));
                    test.setPageDrawable(getResources().getDrawable(R.drawable.shape_pic_home_bg_device));
                } else {
                    test.setSystemStatusBarColor(getResources().getColor(R.color.transparent));
                    test.setPageDrawable(getResources().getDrawable(R.mipmap.pic_scene_bg));
                }
            }
        }
    }

    @Override
    public BLProgressDialog showUpdateSceneDialog() {
        // Only creates the dialog; showing and dismissing it are left to the caller.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_updating));
    }

    @Override
    public void onUpdateSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    @Override
    public void onUpdateSceneSucc( BLSceneInfo bLSceneInfo ) {
        // Re-reads the saved commands; the scene runs only if at least one command remains,
        // otherwise the row is just redrawn.
        List<SceneDevItemInfo> sceneDevInfo = mSceneDBHelper.sceneDevCmdListList(bLSceneInfo.getSceneId());// 当前场景的设备相关信息
        if (sceneDevInfo != null && sceneDevInfo.size() > 0) {
            mSceneListPresenter.executeRemoteScene(getActivity(), bLSceneInfo);
        } else {
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; the failure dialog context is registered here and released in
        // onPause.
        mSceneListPresenter.initData();
        SceneExecuteFailDialogManager.instance().registerDialogContext(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        SceneExecuteFailDialogManager.instance().unregisterDialogContext();
    }

    @Override
    public void onExecuteChanged( String sceneId, SceneExecuteTaskInfo execState ) {
        // Passes the scene's result to the adapter so that scene's row can be updated.
        this.mSceneAdapter.notifyDataSetChanged(sceneId, execState.getResult());
    }

    private void showMarketDialog() {
        // The market prompt appears only while the fragment is resumed.
        if (isResumed()) {
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    @Override
    public void onExecuteCompleted( String sceneId, boolean succ ) {
        if (!succ) {
            // The failed scene is looked up from the database, not from mSceneList.
            BLSceneInfo sceneInfo = mSceneDBHelper.getSceneInfoBySceneId(sceneId);
            SceneExecuteFailDialogManager.instance().pushFailed(sceneInfo);
        } else {
            showMarketDialog();
        }
    }

    /**
     * Linear search of mSceneList by id; returns the first match, or null if no scene has that id.
     */
    private BLSceneInfo getBLSceneInfo( String sceneId ) {
        BLSceneInfo rst = null;
        for (BLSceneInfo sceneInfo : mSceneList) {
            if (sceneInfo.getSceneId().equals(sceneId)) {
                rst = sceneInfo;
                break;
            }
        }
        return rst;
    }

}
