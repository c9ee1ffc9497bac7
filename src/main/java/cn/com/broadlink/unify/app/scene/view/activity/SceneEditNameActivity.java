/*
 * Lets the user rename a scene, checking the text as it is typed, and then either hands the new
 * name back or saves it, depending on which screen opened this one. onCreate injects dependencies
 * and attaches this view to the property presenter. It then reads the scene from the
 * "INTENT_SCENE" extra, closing at once if it is absent, and fills the input and wires the
 * listeners. On save the name is checked again, including for duplicates. The class name in the
 * "INTENT_CALLBACK" extra then picks the path. From SceneEditActivity the result is returned
 * straight away. From ScenePropertyActivity the presenter saves first, and onSaveSucc returns the
 * result.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLRegexUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.ScenePropertyPresenter;
import cn.com.broadlink.unify.app.scene.view.IScenePropertyMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class SceneEditNameActivity extends TitleActivity implements IScenePropertyMvpView {

    public BLSceneInfo   mBlSceneInfo;
    public Button        mRightBtn;

    public BLSceneDataManager  mSceneDataManager;
    public ScenePropertyPresenter mPropertyPresenter;

    @BLViewInject(id = R.id.v_content, hintKey = R.string.common_scene_scene_name)
    public BLInputTextView mVName;
    @BLViewInject(id = R.id.tv_error)
    public TextView mTvError;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // Must run before attachView, because mPropertyPresenter stays null until injection fills
        // it.
        ActivityHelper.inject(this);
        mPropertyPresenter.attachView(this);
        // initData returns true when the scene extra is missing. Skipping initView and setListener
        // here avoids dereferencing a null mBlSceneInfo.
        if (initData()) return;
        initView();
        setListener();
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs every time the window regains focus, so the keyboard opens again after a dialog
            // or another screen returns focus to this one.
            BLKeyboardUtils.showSoftInput(mVName.getEditText());
        }
    }

    private boolean initData() {
        mBlSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if (null == mBlSceneInfo) {
            back();
            return true;
        }
        return false;
    }

    private void initView() {
        setBackBlackVisible();
        setTitle(R.string.common_scene_scene_name);

        mVName.setText(mBlSceneInfo.getFriendlyName());
    }

    private void setListener() {
        mVName.addTextChangedListener(new BLInputTextView.TextChangedListener() {
            @Override public void afterTextChanged(Editable s) {
                // Covers three states. Empty text hides the error and disables Save. Text with
                // illegal characters shows the error and disables Save. Anything else hides the
                // error and enables Save.
                if (null != s && !TextUtils.isEmpty(s.toString())) {
                    if (mPropertyPresenter.isContainsIllegalChars(s.toString())) {
                        mTvError.setVisibility(View.VISIBLE);
                        mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                        mRightBtn.setEnabled(false);
                        mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                    }
                    else {
                        mTvError.setVisibility(View.GONE);
                        mRightBtn.setEnabled(true);
                        mRightBtn.setTextColor(getResources().getColor(R.color.theme_normal));
                    }
                }
                else {
                    mTvError.setVisibility(View.GONE);
                    mRightBtn.setEnabled(false);
                    mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                }
            }
        });
        mRightBtn = addRightBtn(R.string.common_general_button_save,
                getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                    @Override public void doOnClick(View view) {
                        // Save checks again with BLRegexUtils, which also rejects emoji and
                        // whitespace-only names. For example, "   " is non-empty, so typing it
                        // enables Save, but trim() gives length 0 and the save is refused here.
                        if (BLRegexUtils.isSpecialChar(mVName.getText())
                                || BLRegexUtils.isEmoji(mVName.getText())
                                || mVName.getText().trim().length() == 0) {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(BLMultiResourceFactory.text(R.string.common_general_cannot_cantain_special_characters));
                            return;
                        }
                        // Passes this scene's id along with the name. On a duplicate, Save stays
                        // disabled until the text changes, because only afterTextChanged turns it
                        // back on.
                        if (mPropertyPresenter.isNameAlreadyUsed(mVName.getText(), mBlSceneInfo.getSceneId())) {
                            mTvError.setVisibility(View.VISIBLE);
                            mTvError.setText(BLMultiResourceFactory.text(R.string.common_scene_rename_scene_for_same_name));
                            mRightBtn.setEnabled(false);
                            mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
                            return;
                        }
                        // Updates the local scene before branching, so either path that reaches
                        // goBack returns the scene with the new name.
                        mBlSceneInfo.setFriendlyName(mVName.getText());
                        // 判断跳转来自编辑页还是详情页
                        String className = getIntent().getStringExtra("INTENT_CALLBACK");
                        // Compares fully qualified class names. A caller that sends no extra or
                        // some other class gets only a toast, and the screen stays open.
                        if (SceneEditActivity.class.getName().equals(className)) {
                            goBack();
                        }
                        else if (ScenePropertyActivity.class.getName().equals(className)) {
                            // Nothing is returned here. goBack runs later, from onSaveSucc, once
                            // the presenter reports that the update succeeded.
                            mPropertyPresenter.updateName(mBlSceneInfo.getSceneId(),
                                    mVName.getText());
                        }
                        else {
                            BLToastUtils.show("callback param is null, this should not happen");
                        }

                    }
                });
        // Sets the initial Save state from the stored name, since afterTextChanged only runs after
        // an edit. A scene with an empty name starts with Save disabled.
        if (TextUtils.isEmpty(mBlSceneInfo.getFriendlyName())) {
            mRightBtn.setEnabled(false);
            mRightBtn.setTextColor(getResources().getColor(R.color.btn_disable));
        }
        else {
            mRightBtn.setEnabled(true);
            mRightBtn.setTextColor(getResources().getColor(R.color.theme_normal));
        }
    }

    /**
     * This screen never deletes a scene, so the callback does nothing.
     */
    @Override public void onDelSucc() {
    }

    /**
     * Returns RESULT_OK with the typed name under "INTENT_NAME" and the updated scene under
     * "INTENT_SCENE", then closes.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_NAME", mVName.getText());
        intent.putExtra("INTENT_SCENE", mBlSceneInfo);
        setResult(Activity.RESULT_OK, intent);
        back();
    }

    @Override public void onSaveSucc() {
        goBack();
    }

    /**
     * Creates the dialog but does not show it. Showing and dismissing it is up to the caller.
     */
    @Override public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override public BLProgressDialog saveProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }
}
