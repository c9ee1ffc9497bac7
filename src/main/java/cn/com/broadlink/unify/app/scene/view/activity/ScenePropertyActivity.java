/*
 * Shows the scene passed in "INTENT_SCENE" as four rows. The name and time rows open their own
 * pages for a result, and the history row opens SceneHistoryActivity. The delete row asks for
 * confirmation before calling ScenePropertyPresenter.deleteScene. Pages opened for a result get
 * the current scene and this class's name. A scene they return with RESULT_OK replaces mSceneInfo
 * and refreshes the name row. Of the presenter's callbacks, only onDelSucc acts. The presenter is
 * attached once the scene is known and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The properties of a saved scene ("INTENT_SCENE"): its name and the times it is meant for, each
 * changed on its own page and saved there at once, its run history, and deleting it. A deleted
 * scene closes the page with RESULT_OK.
 */
public class ScenePropertyActivity extends TitleActivity implements IScenePropertyMvpView {

    /**
     * Request codes for the name and time pages. onActivityResult does not check which page
     * answered; any returned scene is taken.
     */
    private static final int REQ_NAME = 1;
    private static final int REQ_TIME = 2;

    @BLViewInject(id = R.id.sv_name)
    public BLSingleItemView       mSvName;
    @BLViewInject(id = R.id.sv_execute_type)
    public BLSingleItemView       mSvTime;
    @BLViewInject(id = R.id.siv_history)
    public BLSingleItemView       mSvHistory;
    @BLViewInject(id = R.id.siv_device_delete_device)
    public BLSingleItemView       mSvDelete;
    public ScenePropertyPresenter mPropertyPresenter;
    public BLSceneInfo            mSceneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_property);
        setTitle(R.string.common_scene_property_title);
        setBackBlackVisible();
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // Every row acts on the scene, so without one the page closes before the presenter is
        // attached or any row is set up.
        if (mSceneInfo == null) {
            back();
            return;
        }
        mPropertyPresenter.attachView(this);
        mSvName.setText(BLMultiResourceFactory.text(R.string.common_scene_property_name));
        mSvName.setValue(mSceneInfo.getFriendlyName());
        mSvTime.setText(BLMultiResourceFactory.text(R.string.common_scene_use_time_period));
        mSvHistory.setText(BLMultiResourceFactory.text(R.string.common_scene_property_execution_history));
        mSvDelete.setText(BLMultiResourceFactory.text(R.string.common_scene_property_delete_scene));

        mSvName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                open(SceneEditNameActivity.class, REQ_NAME);
            }
        });
        mSvTime.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                open(SceneSelectTimeActivity.class, REQ_TIME);
            }
        });
        mSvHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(ScenePropertyActivity.this, SceneHistoryActivity.class);
                intent.putExtra("INTENT_SCENE", mSceneInfo);
                startActivity(intent);
            }
        });
        mSvDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(ScenePropertyActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_scene_property_sure_to_delete_scene))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_delete), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button button) {
                                // Only the scene id is sent. The deletion's outcome comes back
                                // through the view callbacks, and onDelSucc closes the page.
                                mPropertyPresenter.deleteScene(mSceneInfo.getSceneId());
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .show();
            }
        });
    }

    /**
     * Shared by the name and time rows. Each opened page gets the current mSceneInfo, so a page
     * opened after another has saved works on the copy that onActivityResult took back.
     */
    private void open(Class<?> page, int requestCode) {
        Intent intent = new Intent(this, page);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        // The caller's class name is passed as "INTENT_CALLBACK"; what is done with it is up to
        // the opened page.
        intent.putExtra("INTENT_CALLBACK", ScenePropertyActivity.class.getName());
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned scene is taken, whichever request it answers. The name row is refreshed.
        // The time row is given no value in this class, so nothing else is redrawn.
        if (resultCode == RESULT_OK && data != null && data.getParcelableExtra("INTENT_SCENE") != null) {
            mSceneInfo = data.getParcelableExtra("INTENT_SCENE");
            mSvName.setValue(mSceneInfo.getFriendlyName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPropertyPresenter.detachView();
    }

    @Override
    public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    /** Names and times are saved by their own pages, which get the answer. */
    @Override
    public void onSaveSucc() {
    }

    @Override
    public void onDelSucc() {
        // RESULT_OK with no data tells the caller that the scene is gone.
        setResult(RESULT_OK);
        back();
    }
}
