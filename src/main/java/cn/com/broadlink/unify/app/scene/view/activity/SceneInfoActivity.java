/*
 * Shows the device actions of one scene, read from the local scene database, and lets admins open
 * the scene editor. onCreate creates the database helper, takes the scene from the intent extras
 * (leaving if none is found), and sets up the RecyclerView and title buttons. onResume then
 * reloads the scene and its actions each time the page becomes visible, so changes made in the
 * editor show on return. Both the title back button and system back go through handleBack. It
 * closes the activities above the home page and lands either on the home page's scene tab or on
 * the scene list, depending on whether the app_table resource declares a scene tab.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneExecuteItemAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneInfoActivity extends TitleActivity {

    /**
     * Request code for the editor launched by gotoSceneEditPage; onActivityResult matches on it.
     */
    public static final int         REQ_EDIT = 1000;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView             mRvContent;

    public SceneExecuteItemAdapter  mExecuteItemAdapter;

    /**
     * List shared with the adapter; refreshData refills it in place.
     */
    public List<SceneDevItemInfo>   mSceneItemList = new ArrayList<>();

    public BLSceneInfo              mSceneInfo;

    public DBSceneHelper            mSceneDBHelper;

    public BLEndpointDataManager mEndpointDataManager;

    public BLRoomDataManager mRoomDataManger;

    private void handleBack() {

        // The first pass finishes every tracked activity except home pages and scene lists; this
        // activity is neither, so it is finished here too.
        for (Activity ac : BLAppUtils.getActivityList()) {
            if (ac instanceof HomepageActivity || ac instanceof SceneListActivity) {
                continue;
            }
            ac.finish();
        }

        // Index 0 is treated as the root of the stack, and get(0) throws if the list is empty.
        // When the root is not a HomepageActivity, no new page is started and only finish runs.
        Activity rootActivity = BLAppUtils.getActivityList().get(0);
        if (rootActivity instanceof HomepageActivity) {
            if (isHasSceneTab()) {
                Intent toHome = new Intent(SceneInfoActivity.this, HomepageActivity.class);
                toHome.putExtra("INTENT_TAG", "TAB_SCENE");
                startActivity(toHome);
            } else {
                // 若主页无场景页面，则跳到场景列表页
                for (Activity ac : BLAppUtils.getActivityList()) {
                    if (ac instanceof HomepageActivity) {
                        continue;
                    }
                    ac.finish();
                }
                startActivity(new Intent(SceneInfoActivity.this, SceneListActivity.class));
            }
        }
        finish();
    }

    @SuppressLint("HandlerLeak")
    private boolean initData() {

        // Two extra keys are accepted, "INTENT_SCENE" first and "sceneInfo" as a fallback.
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if(mSceneInfo==null){
            mSceneInfo = getIntent().getParcelableExtra("sceneInfo");
        }
        // Returning true tells onCreate that back() has already been called and setup must stop.
        if (mSceneInfo == null) {
            back();
            return true;
        }
        return false;

    }

    private void initView() {

        mExecuteItemAdapter = new SceneExecuteItemAdapter(mSceneItemList, mEndpointDataManager, mRoomDataManger);
        mExecuteItemAdapter.setSceneInfo(mSceneInfo);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mExecuteItemAdapter);

    }

    private boolean isHasSceneTab() {
        // Walks the app_table XML resource event by event and returns true at the first item
        // element whose tag attribute is "TAB_SCENE". A parse exception is printed and counts as
        // no tab, and the finally block always closes the parser.
        XmlResourceParser xml = null;
        try {
            xml = getResources().getXml(R.xml.app_table);
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("item")) {
                    String tag = xml.getAttributeValue(null, "tag");
                    if ("TAB_SCENE".equals(tag)) {
                        return true;
                    }
                }
                xml.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (xml != null) {
                xml.close();
            }
        }
        return false;
    }

    private void refreshData() {

        // Prefers the database copy of the scene; if the lookup returns null, the copy already
        // held is kept.
        BLSceneInfo sceneInfo = mSceneDBHelper.getSceneInfoBySceneId(mSceneInfo.getSceneId());
        if (sceneInfo != null) {
            mSceneInfo = sceneInfo;
        }
        List<SceneDevItemInfo> sceneItemList = mSceneDBHelper.sceneDevCmdListList(mSceneInfo.getSceneId());
        // Order is set from the list position before filtering, so removed items leave gaps. For
        // example, with items 0, 1 and 2, if the device for item 1 is unknown, the rows kept have
        // orders 0 and 2.
        for (int i = 0; i < sceneItemList.size(); i++) {
            sceneItemList.get(i).setOrder(i);
        }

        Iterator<SceneDevItemInfo> iterator = sceneItemList.iterator();
        while (iterator.hasNext()) {
            SceneDevItemInfo sceneDevItemInfo = iterator.next();
            String executeDid = sceneDevItemInfo.executeDid();
            // Actions whose executing device is not known to the endpoint manager are dropped from
            // the display.
            if (mEndpointDataManager.endpointInfo(executeDid) == null) {
                iterator.remove();
            }
        }

        mSceneItemList.clear();
        mSceneItemList.addAll(sceneItemList);
        // With no rows, vertical scrolling is switched off; otherwise a scrolling manager replaces
        // it on every refresh.
        if (mSceneItemList.isEmpty()) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            mRvContent.setLayoutManager(linearLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return true;
                }
            };
            mRvContent.setLayoutManager(linearLayoutManager);
        }
        // The adapter gets the possibly updated scene before it redraws.
        mExecuteItemAdapter.setSceneInfo(mSceneInfo);
        mExecuteItemAdapter.notifyDataSetChanged();
    }

    private void setListener() {

        // The edit button is added only for admin users, so non-admins cannot reach the editor
        // from here.
        if (BLUserPermissions.isAdmin()) {
            addRightBtn(BLMultiResourceFactory.text(R.string.common_scene_execution_details_edit),
                    getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {
                    gotoSceneEditPage();
                }
            });
        }

        addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_return), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                handleBack();

            }
        });
    }

    public void gotoSceneEditPage() {
        Intent toEditPage = new Intent(SceneInfoActivity.this, SceneEditActivity.class);
        toEditPage.putExtra("INTENT_SCENE", mSceneInfo);
        // The scene's extended content is parsed from JSON into a SceneDescriptionInfo and
        // attached only when non-empty; an empty string sends the editor only the scene.
        String sceneData = mSceneInfo.getExtendInfo().getContent();
        if (!TextUtils.isEmpty(sceneData)) {
            SceneDescriptionInfo sceneDescriptionInfo = JSON.parseObject(sceneData, SceneDescriptionInfo.class);
            toEditPage.putExtra("INTENT_DATA", sceneDescriptionInfo);
        }
        startActivityForResult(toEditPage, REQ_EDIT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result whose data lacks INTENT_SCENE closes this page. Any other result is left to
        // the next onResume refresh.
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK && data != null) {
            BLSceneInfo sceneInfo = data.getParcelableExtra("INTENT_SCENE");
            if (sceneInfo == null) {
                back();
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        // Created before initData, because onResume's refreshData relies on it.
        mSceneDBHelper = new DBSceneHelper(AppDBHelper.class);
        setTitle(R.string.common_scene_property_title);

        setContentView(R.layout.activity_scene_info);
        setStyle(getResources().getColor(R.color.text_emphasis), getResources().getColor(R.color.page_bg_white));

        if (initData()) {
            return;
        }

        initView();
        setListener();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the shown scene only when the new intent carries one; the onResume that follows
        // then reloads it.
        BLSceneInfo sceneInfo = intent.getParcelableExtra("INTENT_SCENE");
        if (sceneInfo != null) {
            mSceneInfo = sceneInfo;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
