/*
 * Copies the presenter's scenes into a drag-sortable list view and reorders that copy in place
 * when a row is dropped. On Save the copy goes to the presenter in its current order. The
 * presenter answers through ISceneListEditMvpView: progressDialog while saving, then
 * onSaveSuccess, which closes the screen, or onSaveFail, which shows a toast. The presenter is
 * attached in onCreate before sceneList() is read, and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.os.Bundle;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.SceneListEditPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListEditMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneListEditAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the order of the family's scenes: rows are dragged by their handle; Save stores the new
 * order and closes the screen, Back leaves it unsaved.
 */
public class SceneListEditActivity extends TitleActivity implements ISceneListEditMvpView {

    @BLViewInject(id = R.id.rv_content)
    public DragSortListView        mLvScene;
    public SceneListEditPresenter  mSceneListEditPresenter;
    public SceneListEditAdapter    mSceneListEditAdapter;
    /** The adapter holds this list; it is only reordered in place. */
    public List<BLSceneInfo>       mSceneList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter field is already set when it is
        // used below.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_edit);
        setTitle(R.string.common_control_manage_scene);
        setBackBlackVisible();
        mSceneListEditPresenter.attachView(this);

        // The scenes are copied into the activity's own list, so reordering rows does not change
        // the order of the presenter's list.
        mSceneList.addAll(mSceneListEditPresenter.sceneList());
        mSceneListEditAdapter = new SceneListEditAdapter(mSceneList);
        mLvScene.setAdapter(mSceneListEditAdapter);
        mLvScene.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Removing and then inserting moves the row: dropping row 0 at 2 in [A, B, C]
                // gives [B, C, A]. When from equals to, nothing moves, so the redraw is skipped.
                if (from != to) {
                    mSceneList.add(to, mSceneList.remove(from));
                    mSceneListEditAdapter.notifyDataSetChanged();
                }
            }
        });
        addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                // The whole list is passed in its current order; what gets stored is up to the
                // presenter.
                mSceneListEditPresenter.saveOrder(mSceneList);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneListEditPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // A new dialog is created on each call rather than reused.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void onSaveSuccess() {
        back();
    }

    @Override
    public void onSaveFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_save_failure));
    }
}
