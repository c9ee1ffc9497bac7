/*
 * Shows the home page's horizontal strip of scenes, capped at ten entries, or an empty-state
 * layout with a tip that can be closed. SceneListPresenter loads the scenes and calls back into
 * refreshSceneList. When HomeScenePresenter asks for it, that method puts two light-on and
 * light-off entries in front of the real scenes. Tapping a real scene first drops commands whose
 * devices are gone and saves the scene before running it. Tapping a light entry opens the host
 * activity's floating lamp control. EventBus scene-list messages trigger a reload, and the
 * fail-dialog manager is bound to the activity only while the fragment is resumed.
 */
package cn.com.broadlink.unify.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.adapter.HomeSceneAdapter;
import cn.com.broadlink.unify.app.main.presenter.HomeScenePresenter;
import cn.com.broadlink.unify.app.scene.common.SceneExecuteFailDialogManager;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import app.common.route.util.RouteNavigator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeSceneFragment extends BaseFragment implements ISceneListMvpView {


    /**
     * Order values that tag the two light entries. onOneKeyClick sends 1 for ON and 0 for anything
     * else to the floating control.
     */
    public static final int ONE_KEY_CONTROL_LAMP_OFF = 0;

    public static final int ONE_KEY_CONTROL_LAMP_ON = 1;

    /**
     * Preference key recording that the light-control guide has been shown. It is stored under
     * this key alone, with no user id attached.
     */
    public static final String ONE_KEY_CONTROL_GUIDE = "one_key_control_guide";

    /**
     * Appended to the user id, so closing the no-scene tip is remembered per user.
     */
    public static final String NO_SCENE_TIP_SHOW = "no_scene_tip_show";


    @BLViewInject(id = R.id.rcl_scene_list)
    public RecyclerView mRcwSceneList;

    @BLViewInject(id = R.id.tv_my_scene, textKey = R.string.common_control_my_scene1)
    public TextView mTvMySence;

    @BLViewInject(id = R.id.tv_my_device, textKey = R.string.common_device_my_all_devices)
    public TextView mTvMyDevice;

    @BLViewInject(id = R.id.btn_add_scene, textKey = R.string.common_main_sence_button_add_sence)
    public Button mAddScene;

    @BLViewInject(id = R.id.no_scene_layout)
    public LinearLayout mNoSceneLayout;

    @BLViewInject(id = R.id.scene_data_layout)
    public LinearLayout mSceneDataLayout;


    @BLViewInject(id = R.id.no_scene_tip, textKey = R.string.common_scene_execution_add_scene_control_multiple_device)
    public TextView mNoSceneTip;

    @BLViewInject(id = R.id.no_scene_close)
    public ImageView mNoSceneClose;


    /**
     * The adapter is built on this same list object, so refreshSceneList clears and refills it in
     * place instead of replacing it.
     */
    public List<BLSceneInfo> mSceneList = new ArrayList<>();

    public HomeSceneAdapter      mHomeSceneAdapter;
    /**
     * These presenters and the endpoint manager are never assigned in this class. They must be
     * non-null by onViewCreated, where they are first used, which relies on the injection in
     * onAttach.
     */
    public SceneListPresenter    mSceneListPresenter;
    public DBSceneHelper         mSceneDBHelper;
    public HomeScenePresenter    mHomeScenePresenter;
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Set from the boolean "ITENT_VALUE" argument and false when there are no arguments. It
     * decides whether the all-devices label is visible.
     */
    public boolean mHomeDevice;

    public OnNoSceneCloseListener mOnNoSceneCloseListener;


    private void initData() {
        mSceneListPresenter.initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcwSceneList.setLayoutManager(linearLayoutManager);
        mHomeSceneAdapter = new HomeSceneAdapter(mSceneList);
        mRcwSceneList.setAdapter(mHomeSceneAdapter);
        mTvMyDevice.setVisibility(mHomeDevice?View.VISIBLE: View.GONE);
    }

    /**
     * Adds two entries with empty scene ids and the ON and OFF order values. They are told apart
     * from real scenes by those order values, not by their ids.
     */
    private void oneKeyControlAdd(List<BLSceneInfo> mSceneList) {
        if (mHomeScenePresenter.isNeedAddLampOnAndOff()) {
            if (mSceneList == null) {
                mSceneList = new ArrayList<>();
            }

            BLSceneInfo oneKeyLightOn = new BLSceneInfo();
            oneKeyLightOn.setSceneId("");
            oneKeyLightOn.setFriendlyName(BLMultiResourceFactory.text(R.string.common_control_one_button_on_light));
            oneKeyLightOn.setIcon("2131558627");
            oneKeyLightOn.setOrder(ONE_KEY_CONTROL_LAMP_ON);
            BLSceneInfo oneKeyLightOff = new BLSceneInfo();
            oneKeyLightOff.setSceneId("");
            oneKeyLightOff.setFriendlyName(BLMultiResourceFactory.text(R.string.common_control_one_button_off_light));
            oneKeyLightOff.setIcon("2131558626");
            oneKeyLightOff.setOrder(ONE_KEY_CONTROL_LAMP_OFF);
            // Inserting OFF at index 0 and then ON at index 0 leaves ON first, so [S1] becomes
            // [on, off, S1].
            mSceneList.add(0, oneKeyLightOff);
            mSceneList.add(0, oneKeyLightOn);
        }
    }


    private void setListener() {
        mTvMySence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只有一键开关灯两项时不跳转
                if (!mHomeScenePresenter.isNeedAddLampOnAndOff() || mSceneList.size() != 2) {
                    RouteNavigator.navigate("/scene/list");
                }
            }
        });

        mHomeSceneAdapter.setOnItemClickListener(new HomeSceneAdapter.OnItemClickListener() {
            @Override
            public void onClick(BLSceneInfo scene, boolean isLongClick) {
                if (!isLongClick) {
                    // Before running a scene, its commands are loaded from the local database.
                    // Each command whose executing device is missing from the endpoint cache is
                    // removed through the iterator, which allows removal during the loop.
                    List<SceneDevItemInfo> choseCmdList = mSceneDBHelper.sceneDevCmdListList(scene.getSceneId());
                    boolean hasDelateDev = false;
                    if (choseCmdList != null && choseCmdList.size() > 0) {
                        Iterator<SceneDevItemInfo> iterator = choseCmdList.iterator();
                        while (iterator.hasNext()) {
                            SceneDevItemInfo devCmdInfo = iterator.next();
                            String devId = devCmdInfo.executeDid();
                            if (mEndpointDataManager.endpointInfo(devId) == null) {
                                iterator.remove();
                                hasDelateDev = true;
                            }
                        }
                    }
                    // When every device still exists, the scene runs at once. Otherwise the
                    // reduced command list is saved first, and onUpdateSceneSucc decides what
                    // happens next.
                    if (!hasDelateDev) {
                        mSceneListPresenter.executeRemoteScene(getActivity(), scene);
                    } else {
                        mSceneListPresenter.updateScene(scene, choseCmdList);
                    }
                }
            }

            @Override
            public void onOneKeyClick(BLSceneInfo scene) {
                // getActivity() is cast to HomepageActivity, so this fragment must be hosted by
                // that activity.
                int order = scene.getOrder();
                ((HomepageActivity) getActivity()).showFloatControlView(order == ONE_KEY_CONTROL_LAMP_ON ? 1 : 0, mHomeScenePresenter.getLampRoomInfos());
            }
        });
        mAddScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SceneSelectTypeActivity.class);
                startActivity(intent);
            }
        });
        mNoSceneClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNoSceneCloseListener != null) {
                    mOnNoSceneCloseListener.OnClick();
                }
                // The dismissal is saved under the user id plus NO_SCENE_TIP_SHOW.
                BLPreferencesUtils.putBoolean(getContext(), BLAccountCacheHelper.userInfo().getUserId() + NO_SCENE_TIP_SHOW, true);
            }
        });
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_top_scene;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onViewCreated uses the presenters.
        ActivityHelper.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view is attached before initData so the presenter has a target for its
        // refreshSceneList callback.
        mSceneListPresenter.attachView(this);
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
           mHomeDevice = bundle.getBoolean("ITENT_VALUE");
        }else {
            mHomeDevice = false;
        }
        // initView must run before setListener, because setListener registers on
        // mHomeSceneAdapter, which initView creates.
        initView();
        initData();
        setListener();
        // EventBus rejects a subscriber that is already registered. The check lets onViewCreated
        // run again on the same instance without failing, and onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mSceneListPresenter.detachView();
    }

    @Override
    public void refreshSceneList(List<BLSceneInfo> sceneList) {
        // A null list is treated as empty. After oneKeyControlAdd, the list is empty only when
        // there are no real scenes and no light entries were added.
        if (sceneList == null) {
            sceneList = new ArrayList<>();
        }
        oneKeyControlAdd(sceneList);
        if (sceneList.isEmpty()) {
            BLLogUtils.i("Xxxxxxxxxxxxxxx:" + mSceneList.isEmpty());
            mSceneDataLayout.setVisibility(View.GONE);
            mNoSceneLayout.setVisibility(View.VISIBLE);
        } else {
            mSceneDataLayout.setVisibility(View.VISIBLE);
            mNoSceneLayout.setVisibility(View.GONE);
            mSceneList.clear();
            // The cap counts the light entries too: with 2 light entries and 10 scenes, only the
            // first 10 of the 12 are shown. subList is a view, but addAll copies its elements into
            // mSceneList.
            List<BLSceneInfo> showSceneList = sceneList.size() > 10 ? sceneList.subList(0, 10) : sceneList;
            mSceneList.addAll(showSceneList);
            mHomeSceneAdapter.notifyDataSetChanged();

            if (mHomeScenePresenter.isNeedAddLampOnAndOff()) {
                // The guide flag is set to true at once, and the no-scene tip is also marked as
                // seen for this user.
                boolean guideStatus = BLPreferencesUtils.getBoolean(getContext(), ONE_KEY_CONTROL_GUIDE);
                if (!guideStatus) {
                    BLPreferencesUtils.putBoolean(getContext(), ONE_KEY_CONTROL_GUIDE, true);
                    BLPreferencesUtils.putBoolean(getContext(), BLAccountCacheHelper.userInfo().getUserId() + NO_SCENE_TIP_SHOW, true);
                    // The parent is captured now, and the runnable runs 1000 ms later. If the
                    // activity is gone, nothing happens. If the parent cannot show the guide, the
                    // flag is reset to false so a later refresh tries again.
                    final HomepageFragment homepageFragment = (HomepageFragment) getParentFragment();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HomepageActivity activity = (HomepageActivity) getActivity();
                            if (activity != null) {
                                if (homepageFragment.isCanShowGuidView()) {
                                    activity.showFloatOneKeyGuideView();
                                } else {
                                    BLPreferencesUtils.putBoolean(activity, ONE_KEY_CONTROL_GUIDE, false);
                                }
                            }
                        }
                    }, 1000);

                }

                //mTvMySence 仅有一键开关灯两项时不显示箭头
                if (mSceneList.size() == ONE_KEY_CONTROL_LAMP_OFF + 2) {
                    mTvMySence.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    // The arrow is only changed when light entries are in use. Otherwise the
                    // drawable stays as the layout defines it.
                    mTvMySence.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_arrow_right), null);
                }
            }

        }

    }

    @Override
    public void onExecuteChanged(String sceneID, SceneExecuteTaskInfo taskInfo) {
        // Forwards per-scene execution progress to the adapter, keyed by scene id.
        mHomeSceneAdapter.notifyDataSetChanged(sceneID, taskInfo.getResult());
    }

    @Override
    public void onExecuteCompleted(String sceneID, boolean isSuccent) {
        // On failure, the scene is reloaded from the local database by id and queued with the
        // fail-dialog manager. On success, the market prompt may appear, but only while the
        // fragment is resumed.
        if (!isSuccent) {
            BLSceneInfo sceneInfo = mSceneDBHelper.getSceneInfoBySceneId(sceneID);
            SceneExecuteFailDialogManager.instance().pushFailed(sceneInfo);
        } else {
            showMarketDialog();
        }
    }

    @Override
    public BLProgressDialog showUpdateSceneDialog() {
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_updating));
    }

    @Override
    public void onUpdateSceneSucc(BLSceneInfo scene) {
        // Runs after the reduced scene is saved. If commands remain, the scene runs. If all were
        // removed, its detail screen opens with the scene passed as "INTENT_SCENE".
        List<SceneDevItemInfo> choseCmdList = mSceneDBHelper.sceneDevCmdListList(scene.getSceneId());
        if (choseCmdList != null && choseCmdList.size() > 0) {
            mSceneListPresenter.executeRemoteScene(getActivity(), scene);
        } else {
            Intent startIntent = new Intent(getActivity(), SceneInfoActivity.class);
            startIntent.putExtra("INTENT_SCENE", scene);
            startActivity(startIntent);
        }
    }

    @Override
    public void onUpdateSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    public View getMySceneLayout(){
        return  mTvMySence;
    }

    public void setOnNoSceneCloseListener(OnNoSceneCloseListener onNoSceneCloseListener) {
        mOnNoSceneCloseListener = onNoSceneCloseListener;
    }


    public interface OnNoSceneCloseListener {
        public void OnClick();
    }

    private void showMarketDialog() {
        if (isResumed()) {
            BLAppMarketDialog.triggerMarket(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Fail dialogs can use the activity only between onResume and onPause.
        SceneExecuteFailDialogManager.instance().unregisterDialogContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        SceneExecuteFailDialogManager.instance().registerDialogContext(getActivity());
    }

    @Subscribe
    public void onSceneRefresh(MessageSceneListInfo info) {
        // Any MessageSceneListInfo post reloads the scenes through the presenter, which then calls
        // refreshSceneList with the result.
        mSceneListPresenter.initData();
    }
}
