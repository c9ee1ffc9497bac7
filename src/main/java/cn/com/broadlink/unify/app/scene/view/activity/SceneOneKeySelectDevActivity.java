/*
 * Reads a template and optional existing commands from the intent and collects the product ids the
 * template's actions name, without repeats. It hosts a SceneSelectDevForPidFragment that lists
 * devices for those ids, with the existing commands' devices preselected. Two fragment listeners
 * keep the Confirm button in step with the selection. confirm() asks SceneBatchCtrlDevPresenter to
 * build commands from the selected devices and the template. getCallingActivity() decides whether
 * the commands go back as a result or start SceneEditActivity.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneBatchCtrlDevPresenter;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneSelectDeviceAdapter;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the devices a template's actions ("INTENT_DATA") run on, among the devices of the
 * products the actions name; the devices of the commands given in "INTENE_SCENE_ITEM_LIST" start
 * ticked. Confirming turns the picks into commands: started for a result (by the scene editor) they
 * go back as the result, else they open the scene editor for a new scene made from the template.
 */
public class SceneOneKeySelectDevActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_scene_no_device_in_family)
    public TextView                     mTvEmpty;
    public SceneBatchCtrlDevPresenter   mBatchCtrlDevPresenter;
    public SceneDescriptionInfo         mDescriptionInfo;
    public SceneSelectDevForPidFragment mSelectDevFragment;
    public Button                       mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_one_key_select_dev);
        setTitle(R.string.common_scene_select_device);
        setBackBlackVisible();
        // With no template there is nothing to pick for, so the screen closes at once and the rest
        // of setup is skipped.
        mDescriptionInfo = getIntent().getParcelableExtra("INTENT_DATA");
        if (mDescriptionInfo == null) {
            back();
            return;
        }

        // Only the executing device id of each existing command is kept. A missing list leaves no
        // device preselected.
        ArrayList<String> initialDevList = new ArrayList<>();
        ArrayList<SceneDevItemInfo> itemList = getIntent().getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
        if (itemList != null) {
            for (SceneDevItemInfo item : itemList) {
                initialDevList.add(item.executeDid());
            }
        }
        // Product ids are merged across actions in first-seen order: actions naming [a, b] and [b,
        // c] give [a, b, c].
        ArrayList<String> pids = new ArrayList<>();
        for (SceneDescriptionInfo.ActionData action : mDescriptionInfo.getActions()) {
            for (String pid : action.getPids()) {
                if (!pids.contains(pid)) {
                    pids.add(pid);
                }
            }
        }

        mBtnConfirm = addRightBtn(R.string.common_scene_button_confirm, getResources().getColorStateList(R.color.selector_btn_theme_blue),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View view) {
                        confirm();
                    }
                });
        // Confirm starts disabled and becomes clickable only once the fragment reports at least
        // one selected device.
        mBtnConfirm.setEnabled(false);

        mSelectDevFragment = new SceneSelectDevForPidFragment(initialDevList, pids);
        mSelectDevFragment.setOnSelectionChangeListener(new SceneSelectDeviceAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChange(List<BLEndpointInfo> selectedList) {
                mBtnConfirm.setEnabled(!selectedList.isEmpty());
            }
        });
        mSelectDevFragment.setOnDevListRefreshListener(new SceneSelectDevForPidFragment.OnDevListRefreshListener() {
            @Override
            public void onRefresh(List<BLEndpointInfo> endpointInfoList) {
                // A refreshed device list can change what is selected. The button is therefore
                // recomputed from the fragment's current selection, not from the last selection
                // callback.
                mTvEmpty.setVisibility(endpointInfoList.isEmpty() ? View.VISIBLE : View.GONE);
                mBtnConfirm.setEnabled(!mSelectDevFragment.getSelectedDevList().isEmpty());
            }
        });
        // commit() runs the add later, not immediately. The listeners are set before the add so
        // the fragment's first callbacks reach them.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mSelectDevFragment).commit();
    }

    private void confirm() {
        ArrayList<SceneDevItemInfo> items = mBatchCtrlDevPresenter.buildSceneItems(mSelectDevFragment.getSelectedDevList(), mDescriptionInfo);
        // getCallingActivity() is non-null only when this screen was started for a result. In that
        // case the commands go back to the caller; otherwise a new scene is begun in the editor
        // with the template attached.
        if (getCallingActivity() != null) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", items);
            setResult(RESULT_OK, data);
        } else {
            Intent intent = new Intent(this, SceneEditActivity.class);
            intent.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", items);
            intent.putExtra("INTENT_DATA", mDescriptionInfo);
            startActivity(intent);
        }
        // The screen closes in both cases, after the result is set or the editor has been started.
        back();
    }
}
