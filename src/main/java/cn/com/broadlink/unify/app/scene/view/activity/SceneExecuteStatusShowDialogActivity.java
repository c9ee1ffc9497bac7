/*
 * Shows a dialog-style screen that runs a scene and lists the progress of each device command in
 * it. onCreate reads the scene from "INTENT_SCENE" and creates and attaches its own presenter. It
 * then builds the list and loads the scene's commands from the local database, dropping any whose
 * device is no longer stored. If none remain, it opens SceneInfoActivity and finishes. Otherwise
 * it sizes the list and window and starts execution. Progress updates come back through
 * onExecuteChanged, which updates the adapter and scrolls toward the next command that is waiting.
 * The presenter is detached in onDestroy.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.SceneDeviceExecuteStatusPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneDeviceExecuteStatusMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.DialogSceneDeviceExecuteAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneExecuteStatusShowDialogActivity extends BaseActivity implements ISceneDeviceExecuteStatusMvpView {

    public DialogSceneDeviceExecuteAdapter mDeviceExecuteAdapter;
    /**
     * The adapter holds this same list object. Refreshes must change it in place with clear and
     * addAll, because assigning a new list would leave the adapter showing the old one.
     */
    public List<SceneDevItemInfo>          mDeviceCmdList = new ArrayList<>();
    public BLSceneInfo                     mSceneInfo;

    public SceneDeviceExecuteStatusPresenter mSceneDeviceExecuteStatusPresenter;

    @BLViewInject(id = R.id.tv_scene_executing, textKey = R.string.common_scene_executing_pop_up_title)
    public TextView     mTvSceneExecuting;
    @BLViewInject(id = R.id.rcv_cmd_list)
    public RecyclerView mRcvCmdList;
    @BLViewInject(id = R.id.btn_ok, textKey = R.string.common_ok)
    public Button       mBtnOk;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        initData();
        initView();
        setListener();
        // Runs last because it needs the adapter from initView and the scene from initData.
        refreshSceneDeviceCmdView();
    }

    @Override public int provideLayout() {
        return R.layout.dialog_scene_execute_status_show;
    }

    private void initData() {
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // Built directly rather than injected. It must be attached before execute is called in
        // refreshSceneDeviceCmdView.
        mSceneDeviceExecuteStatusPresenter = new SceneDeviceExecuteStatusPresenter();
        mSceneDeviceExecuteStatusPresenter.attachView(this);
    }

    private void initView() {
        mDeviceExecuteAdapter = new DialogSceneDeviceExecuteAdapter(mDeviceCmdList);
        mRcvCmdList.setAdapter(mDeviceExecuteAdapter);
        mRcvCmdList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setListener() {
        mBtnOk.setOnClickListener(new OnSingleClickListener() {
            @Override public void doOnClick(View v) {
                back();
            }
        });
    }

    /**
     * finish() removes this dialog, so going back from the info page does not return to it.
     */
    public void gotoSceneInfoPage() {
        Intent intent = new Intent(this, SceneInfoActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        startActivity(intent);
        finish();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mSceneDeviceExecuteStatusPresenter.detachView();
    }

    /***
     * 刷新场景子设备执行控制界面
     */
    private void refreshSceneDeviceCmdView() {
        DBEndpointHelper endpointHelper = new DBEndpointHelper(AppDBHelper.class);
        DBSceneHelper sceneHelper = new DBSceneHelper(AppDBHelper.class);
        List<SceneDevItemInfo> list = sceneHelper.sceneDevCmdListList(mSceneInfo.getSceneId());
        //根据执行列表中的设备did，判断被执行设备是否存在，不存在则移除该执行项，不显示
        Iterator<SceneDevItemInfo> iterator = list.iterator();
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause during iteration.
        while (iterator.hasNext()) {
            SceneDevItemInfo item = iterator.next();
            if (null == endpointHelper.endpointInfo(item.executeDid())) {
                iterator.remove();
            }
        }

        // With no runnable commands, execution is never started and the user goes straight to the
        // scene's info page.
        if (list.isEmpty()) {
            gotoSceneInfoPage();
        }
        else {
            mDeviceCmdList.clear();
            mDeviceCmdList.addAll(list);
            setListViewHeight();
            mDeviceExecuteAdapter.notifyDataSetChanged();
            mSceneDeviceExecuteStatusPresenter.execute(mSceneInfo);
        }
    }

    /****
     * 调整列表的高度以及Dialog的宽高
     */

    private void setListViewHeight() {
        // Above three rows, the list is capped at three and a half 60dp rows. At density 3 that is
        // 180px × 3.5 = 630px, and the half row shows that the list scrolls. Three rows or fewer
        // keep the layout's own height.
        if (mDeviceCmdList.size() > 3) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) mRcvCmdList.getLayoutParams();
            layoutParams.height = (int) (BLConvertUtils.dip2px(BLAppUtils.getApp(), 60) * 3.5f);
            mRcvCmdList.setLayoutParams(layoutParams);
        }

        // Adds 40dp of padding on each side of the decor view. With the width set to MATCH_PARENT,
        // the dialog fills the screen width minus those margins, and WRAP_CONTENT makes it only as
        // tall as its content.
        int dimen = BLConvertUtils.dip2px(BLAppUtils.getApp(), 40);
        Window window = getWindow();
        View decor = window.getDecorView();
        decor.setPadding(dimen, 0, dimen, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * If execution is still running, back only shows a toast and then closes anyway.
     */
    @Override public void back() {
        if (mSceneDeviceExecuteStatusPresenter.inExecuting()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_executing_background_toast));
        }
        super.back();
    }

    public BLSceneInfo sceneInfo() {
        return mSceneInfo;
    }

    @Override public void onExecuteChanged(SceneExecuteTaskInfo taskInfo) {
        mDeviceExecuteAdapter.notifyExecuteChanged(taskInfo);

        // A null position means no scroll target, so the list stays where it is.
        Integer position = getCrtExecutePosition(taskInfo);
        if (null != position) {
            mRcvCmdList.smoothScrollToPosition(position);
        }
    }

    /**
     * Works only while the task result is "running", ignoring case. It returns the index just
     * after a finished ("success" or "fail") item when the next item is "waiting". If the finished
     * item is the last one, it returns the list size. For example, for [success, success, waiting,
     * waiting] it returns 2. For [success, fail] it returns 2. In every other case it returns
     * null.
     */
    private Integer getCrtExecutePosition(SceneExecuteTaskInfo taskInfo) {
        if (null != taskInfo && taskInfo.getResult().equalsIgnoreCase("running")) {
            for (int i = 0; i < taskInfo.getDetail().size(); i++) {
                SceneExecuteDetailInfo detailInfo = taskInfo.getDetail().get(i);
                if (detailInfo.getResult().equalsIgnoreCase("success")
                        || detailInfo.getResult().equalsIgnoreCase("fail")) {
                    if (i == taskInfo.getDetail().size() - 1) {
                        return i + 1;
                    }
                    else if (taskInfo.getDetail()
                            .get(i + 1)
                            .getResult()
                            .equalsIgnoreCase("waiting")) {
                        return i + 1;
                    }
                }

            }
        }
        return null;
    }
}
