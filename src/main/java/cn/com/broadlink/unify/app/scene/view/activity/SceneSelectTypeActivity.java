/*
 * Screen opened through the /scene/add route that lists scene types and starts the next step for
 * the tapped one. onCreate injects and attaches the presenter, builds the list and its adapter,
 * asks the presenter to load data, and then installs the click listener. The presenter delivers
 * types through updateView, which refills the same list object the adapter was given. A type with
 * actions leads to device selection; a type without actions opens the scene editor.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneSelectTypePresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneSelectTypeMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneSelectTypeAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/scene/add")
public class SceneSelectTypeActivity extends TitleActivity implements ISceneSelectTypeMvpView {
    public SceneSelectTypePresenter mSceneSelectTypePresenter;
    @BLViewInject(id = R.id.recycle_type_view)
    public RecyclerView mRecyclerView;
    public SceneSelectTypeAdapter mSceneSelcetTypeAdapter;
    /**
     * Shared with the adapter; it is only cleared and refilled in place, never reassigned.
     */
    public List<SceneDescriptionInfo> mSceneDescitptionInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_scene_select_type);
        mSceneSelectTypePresenter.attachView(this);
        // initView must run before data is requested, because updateView notifies the adapter that
        // initView creates.
        initView();
        mSceneSelectTypePresenter.initData();
        setListener();
    }

    private void initView() {
        setTitle(BLMultiResourceFactory.text(R.string.common_scene_selection_of_scene_type));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSceneSelcetTypeAdapter = new SceneSelectTypeAdapter(this, mSceneDescitptionInfos);
        mRecyclerView.setAdapter(mSceneSelcetTypeAdapter);
    }

    private void setListener() {
        setBackBlackVisible();
        mSceneSelcetTypeAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int viewId) {
                // A -1 position is ignored; any other value indexes mSceneDescitptionInfos.
                if (viewId == -1) {
                    return;
                }
                SceneDescriptionInfo sceneDescriptionInfo = mSceneDescitptionInfos.get(viewId);
                List<SceneDescriptionInfo.ActionData> actionDatas = sceneDescriptionInfo.getActions();
                // A type with actions passes its description to device selection and keeps this
                // screen on the back stack. A type without actions opens the scene editor with no
                // extras and finishes this screen, so pressing back from the editor skips it.
                if (actionDatas != null && actionDatas.size() > 0) {
                    Intent intent = new Intent(SceneSelectTypeActivity.this, SceneOneKeySelectDevActivity.class);
                    intent.putExtra("INTENT_DATA", sceneDescriptionInfo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SceneSelectTypeActivity.this, SceneEditActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void updateView(List<SceneDescriptionInfo> sceneDescriptionInfos) {
        // Replaces the contents rather than the list itself, so the adapter's reference stays
        // valid.
        mSceneDescitptionInfos.clear();
        mSceneDescitptionInfos.addAll(sceneDescriptionInfos);
        mSceneSelcetTypeAdapter.notifyDataSetChanged();
    }
}
