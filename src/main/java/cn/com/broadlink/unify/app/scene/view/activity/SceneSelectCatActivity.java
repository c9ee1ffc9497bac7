/*
 * Asks SceneCatListPresenter for grouped categories. refreshCatList flattens them into one row
 * list, each group name followed by its categories, which SceneCatListAdapter shows. Clicking a
 * category writes it into the scene and returns the scene under "INTENT_SCENE" with RESULT_OK;
 * clicks on group-name rows are ignored. The presenter is attached before initData is called and
 * detached in onDestroy.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.app.scene.presenter.SceneCatListPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneCatListMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneCatListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.SceneClassifyInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the category of the scene passed in "INTENT_SCENE". The picked category gives the scene its
 * typeId and icon, and its name when the scene has none yet; the scene goes back as the result.
 */
public class SceneSelectCatActivity extends TitleActivity implements ISceneCatListMvpView {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView          mRvContent;
    public SceneCatListPresenter mSceneCatListPresenter;
    public SceneCatListAdapter   mCatListAdapter;
    /** Group names and categories, in the order shown; the adapter holds this list. */
    public List<Object>          mRows = new ArrayList<>();
    public BLSceneInfo           mSceneInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        setTitle(R.string.common_scene_icon);
        setBackBlackVisible();
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        // With no scene passed in, a new BLSceneInfo is filled in instead, so the result still
        // carries the chosen category.
        if (mSceneInfo == null) {
            mSceneInfo = new BLSceneInfo();
        }
        mCatListAdapter = new SceneCatListAdapter(mRows);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mCatListAdapter);
        mCatListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Rows are either String group names or SceneClassifyInfo categories, and only
                // categories can be picked. A negative position is ignored.
                if (position >= 0 && mRows.get(position) instanceof SceneClassifyInfo) {
                    selectCategory((SceneClassifyInfo) mRows.get(position));
                }
            }
        });
        mSceneCatListPresenter.attachView(this);
        mSceneCatListPresenter.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneCatListPresenter.detachView();
    }

    private void selectCategory(SceneClassifyInfo classifyInfo) {
        // The category id goes into the scene's extend info as its typeId, and the icon is set on
        // the scene itself.
        mSceneInfo.getExtendInfo().setTypeId(classifyInfo.getId());
        mSceneInfo.setIcon(classifyInfo.getIcon());
        // An existing name is kept; only a null or empty name takes the category's name.
        if (TextUtils.isEmpty(mSceneInfo.getFriendlyName())) {
            mSceneInfo.setFriendlyName(classifyInfo.getName());
        }
        Intent intent = new Intent();
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void refreshCatList(List<BLSceneGroup> groupList) {
        // The rows are rebuilt from scratch on each refresh: groups G1 {a, b} and G2 {c} give [G1,
        // a, b, G2, c]. A group with no categories still gets its name row.
        mRows.clear();
        for (BLSceneGroup group : groupList) {
            mRows.add(group.getName());
            mRows.addAll(group.getCategoryList());
        }
        mCatListAdapter.notifyDataSetChanged();
    }
}
