/*
 * Lets the user pick a scene as a linkage action. initData sorts cached scenes into those with at
 * least one command whose executing device is still in the endpoint cache and empty ones with
 * none. It then builds adapter items with valid scenes first and empty ones after, putting a
 * heading only on the first empty item. initView preselects the scene named by INTENT_ID and swaps
 * between list and empty views. Tapping a scene builds a sceneControl action carrying the scene id
 * and opens LinkageEditActivity with it. Injection in onCreate must precede initData, which reads
 * both managers.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.adapter.LinkageSelectSceneAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkageSelectSceneActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_scene)
    public RecyclerView                   mRVScene;
    @BLViewInject(id = R.id.ll_data)
    public LinearLayout                   mLLData;
    @BLViewInject(id = R.id.ll_empty)
    public LinearLayout                   mLLEmpty;
    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_automation_action_select_scene_headline_explanation)
    public TextView mTVHint;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_automation_action_select_scene_headline)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_empty, textKey = R.string.common_homeset_no_scene_in_family)
    public TextView mTVEmpty;

    public BLSceneDataManager mSceneDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Filled only by initData and handed to the adapter by reference in initView.
     */
    public List<LinkageSelectSceneAdapter.Item> mList = new ArrayList<>();
    public LinkageSelectSceneAdapter mAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_linkage_select_scene);
        setBackBlackVisible();
        initData();
        initView();
        setListener();
    }

    private void initData() {
        List<BLSceneInfo> list        = mSceneDataManager.sceneCacheList();
        List<BLSceneInfo> emptyList   = new ArrayList<>();
        List<BLSceneInfo> validList   = new ArrayList<>();
        for (BLSceneInfo sceneInfo : list) {
            // A scene counts as empty until one command's executeDid resolves to a cached
            // endpoint, so a scene with no commands is empty. Example: commands on d1 (not cached)
            // then d2 (cached) make the scene valid, and the loop stops at d2.
            boolean isEmptyScene = true;
            List<SceneDevItemInfo> sceneDevCmdListList = mSceneDataManager.sceneDevCmdListList(sceneInfo.getSceneId());
            for (SceneDevItemInfo sceneDevItemInfo : sceneDevCmdListList) {
                String             did      = sceneDevItemInfo.executeDid();
                BLEndpointInfo info = mEndpointDataManager.endpointInfo(did);
                if (info != null) {
                    isEmptyScene = false;
                    break;
                }
            }
            if (isEmptyScene) {
                //空场景
                emptyList.add(sceneInfo);
            } else {
                //正常场景
                validList.add(sceneInfo);
            }
        }

        // Valid scenes go first, in cache order.
        for (BLSceneInfo bean : validList) {
            LinkageSelectSceneAdapter.Item item = new LinkageSelectSceneAdapter.Item();
            item.setEmpty(false);
            item.setSceneInfo(bean);
            mList.add(item);
        }

        for (int i = 0; i < emptyList.size(); i++) {
            LinkageSelectSceneAdapter.Item item = new LinkageSelectSceneAdapter.Item();
            item.setEmpty(true);
            item.setSceneInfo(emptyList.get(i));
            // Only the first empty item carries the explanation heading. With three empty scenes,
            // item 0 gets it and items 1 and 2 have no title; with none, no heading appears at
            // all.
            if (i == 0) {
                item.setTitle(BLMultiResourceFactory.text(R.string.common_automation_action_select_scene_support_explanation));
            }
            mList.add(item);
        }
    }

    private void initView() {
        mAdapter = new LinkageSelectSceneAdapter(mList, this);
        // A null or empty INTENT_ID leaves the adapter with no preselected scene.
        String extra = getIntent().getStringExtra("INTENT_ID");
        if (!TextUtils.isEmpty(extra)) {
            mAdapter.setSelectSceneId(extra);
        }
        mRVScene.setAdapter(mAdapter);
        mRVScene.setLayoutManager(new LinearLayoutManager(this));
        // Empty scenes still become items, so the empty view shows only when the scene cache
        // itself has no scenes.
        mLLData.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        mLLEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new LinkageSelectSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final BLSceneInfo info) {
                try {

                    // The action's data is a JSON string with the single key sceneId. It is built
                    // with org.json and then passed through fastjson to produce the final text.
                    IFTActionData action = new IFTActionData();
                    action.setType("sceneControl");
                    JSONObject data = new JSONObject();
                    data.put("sceneId", info.getSceneId());
                    action.setData(JSON.parseObject(data.toString()).toJSONString());

                    Intent intent = new Intent(LinkageSelectSceneActivity.this, LinkageEditActivity.class);
                    intent.putExtra("INTENT_ACTION", action);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
