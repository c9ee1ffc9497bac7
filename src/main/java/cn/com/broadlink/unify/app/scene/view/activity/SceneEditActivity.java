/*
 * Runs the screen that creates or edits a scene. The screen has a header with icon, name and
 * execution-type rows, a drag-sortable list of device command items, and a footer with add-device,
 * history and delete actions. The mode is NEW when the launching intent carries no scene and EDIT
 * otherwise. Results from child screens arrive through onActivityResult, and intents delivered to
 * the running activity arrive through onNewIntent. Both kinds of result update mSceneInfo and the
 * item list shared with the adapter, then redraw. Unsaved changes are detected by comparing an MD5
 * of the scene's JSON against a baseline hash.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.presenter.SceneDeletePresenter;
import cn.com.broadlink.unify.app.scene.presenter.SceneEditPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneDeleteMvpView;
import cn.com.broadlink.unify.app.scene.view.ISceneEditMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneCmdItemAdapter;
import cn.com.broadlink.unify.app.scene.view.widget.BLSceneDelayWheelViewAlert;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.mobeta.android.dslv.DragSortListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneEditActivity extends TitleActivity implements ISceneEditMvpView, ISceneDeleteMvpView {

    /**
     * Filled by the view-injection annotation. Header and footer views are attached to it in
     * initHeadViewView and initFooterView.
     */
    @BLViewInject(id = R.id.rv_content)
    public DragSortListView          mRvContent;
    public ImageView                 mIvIcon;
    public BLSingleItemView          mSvExecuteType;
    public BLSingleItemView          mSvName;
    public Button                    mBtAddDev;
    public RelativeLayout            mLlSceneIcon;
    public TextView                  mTvSceneIcon;
    public BLSingleItemView          mBtnDelete;
    public BLSingleItemView          mBtnHistory;
    /**
     * Set when add-device is tapped. While set, refreshView jumps the list toward the bottom, and
     * onResume smooth-scrolls to the end and then clears the flag.
     */
    public boolean           mIsNeedScrollTo;
    public SceneCmdItemAdapter            mCmdItemAdapter;
    public BLSceneInfo                    mSceneInfo;
    /**
     * Handed to the adapter by reference and never reassigned. It is only changed in place (clear,
     * addAll, remove, add), so the adapter always sees the current items.
     */
    public ArrayList<SceneDevItemInfo>    mSceneItemList = new ArrayList<>();
    public BLEndpointDataManager          mEndpointDataManager;
    public BLRoomDataManager              mBLRoomDataManager;
    /**
     * Only a default; initView overwrites it from the intent before any view reads it.
     */
    public FROM_WHERE                     mFromWhere = FROM_WHERE.EDIT;
    public SceneEditPresenter             mSceneEditPresenter;
    public SceneDeletePresenter           mSceneDeletePresenter;
    /**
     * Baseline hash for change detection. In EDIT mode it is taken in initView. In NEW mode it
     * stays null until the first refreshSceneData call sets it.
     */
    public String                         mSceneInfoMD5;
    /**
     * Non-null only when the launching intent carried INTENT_DATA. It switches to a one-key flow:
     * add-device opens SceneOneKeySelectDevActivity, existing items cannot be edited, and save
     * strips the default name and icon ids before storing it.
     */
    public SceneDescriptionInfo           mDescripttionInfo;

    /**
     * Request codes for startActivityForResult, matched one by one in onActivityResult.
     */
    public static final class RequestCode {
        public static final int EDIT_NAME = 1000;
        public static final int EDIT_TIME = 1001;
        public static final int EDIT_CMD  = 1002;
        public static final int EDIT_CAT  = 1003;
    }

    public enum FROM_WHERE {
        EDIT, NEW
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_edit);
        // The presenters and data managers are never assigned in this class, so this call must set
        // them before attachView and initView use them.
        ActivityHelper.inject(this);

        mSceneEditPresenter.attachView(this);
        mSceneDeletePresenter.attachView(this);

        // The order matters. initView sets mSceneInfo and mFromWhere, which the footer's
        // visibility and initData rely on. setListener needs every view and the adapter to exist
        // already.
        initView();
        initData();
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSceneDeletePresenter.detachView();

        mSceneEditPresenter.detachView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSceneEditPresenter.intentDeviceCmdData(intent);
    }

    private void initView() {
        // A missing scene extra is what marks the screen as creating a new scene.
        mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE");
        if(mSceneInfo == null) {
            mFromWhere = FROM_WHERE.NEW;
        } else {
            // Hashes the scene exactly as received, so any later change to its serialized fields
            // makes showSaveAlert ask before leaving.
            mSceneInfoMD5 = BLEncryptUtils.md5HexStr(JSON.toJSONString(mSceneInfo));
            mFromWhere = FROM_WHERE.EDIT;
        }
        // The adapter gets the shared item list and both data managers so it can render each
        // command item.
        mCmdItemAdapter = new SceneCmdItemAdapter(this, mSceneItemList, mEndpointDataManager,
                mBLRoomDataManager);

        initHeadViewView();
        initFooterView();

        // Set after both header and footer are added, because ListView versions before KitKat
        // reject addHeaderView and addFooterView once an adapter is set.
        mRvContent.setAdapter(mCmdItemAdapter);
        setTitle(mFromWhere == FROM_WHERE.NEW ? BLMultiResourceFactory
                .text(R.string.common_main_sence_button_add_sence) : BLMultiResourceFactory.text(R.string.common_control_manage_scene));
    }

    private void initHeadViewView() {
        final View headView = getLayoutInflater().inflate(R.layout.view_scene_cmd_head, null);
        mLlSceneIcon = (RelativeLayout) headView.findViewById(R.id.rl_scene_icon);
        mTvSceneIcon = (TextView) headView.findViewById(R.id.tv_scene_icon);
        mTvSceneIcon.setText(BLMultiResourceFactory.text(R.string.common_scene_icon));
        mIvIcon = (ImageView) headView.findViewById(R.id.iv_icon);
        mSvName = (BLSingleItemView) headView.findViewById(R.id.sv_name);
        mSvExecuteType = (BLSingleItemView) headView.findViewById(R.id.sv_execute_type);
        mRvContent.addHeaderView(headView);
        mSvName.setText(BLMultiResourceFactory.text(R.string.common_scene_property_name));
        mSvExecuteType.setText(BLMultiResourceFactory.text(R.string.common_scene_property_execution_way_title));
        mSvExecuteType.setValue(BLMultiResourceFactory.text(R.string.common_scene_property_execution_way_content));
    }

    private void initFooterView() {
        final View footerView = getLayoutInflater().inflate(R.layout.view_scene_cmd_footer, null);
        mRvContent.addFooterView(footerView);

        mBtAddDev = (Button) footerView.findViewById(R.id.bt_add_device);
        mBtAddDev.setText(BLMultiResourceFactory.text(R.string.common_scene_button_add_device));
        mBtnHistory = (BLSingleItemView) footerView.findViewById(R.id.siv_history);
        mBtnHistory.setText(BLMultiResourceFactory.text(R.string.common_scene_property_execution_history));
        mBtnDelete = (BLSingleItemView) footerView.findViewById(R.id.siv_device_delete_device);
        mBtnDelete.setText(BLMultiResourceFactory.text(R.string.common_scene_property_delete_scene));
        // In NEW mode there is no saved scene yet, so history and delete are hidden.
        mBtnHistory.setVisibility(mFromWhere == FROM_WHERE.NEW ? View.GONE : View.VISIBLE);
        mBtnDelete.setVisibility(mFromWhere == FROM_WHERE.NEW ? View.GONE : View.VISIBLE);

    }

    private void setListener() {
        // Cancel follows the same path as the back key, so unsaved edits are caught here too.
        addLeftBtn(R.string.common_general_button_cancel, getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                showSaveAlert();
            }
        });
        addRightBtn(R.string.common_general_button_save, getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                save();
            }
        });

        mBtAddDev.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A pending scroll is flagged first. Index -1 means a new item for both the
                // presenter and selectDev.
                mIsNeedScrollTo = true;
                mSceneEditPresenter.selectDeviceCmd(-1);
                selectDev(-1);
            }
        });

        mSvName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoEditNamePage();
            }
        });

        mSvExecuteType.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoSelectTimePage();
            }
        });

        mLlSceneIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View view) {
                gotoSceneCatListPage();
            }
        });

        mCmdItemAdapter.setOnDelClickListener(new SceneCmdItemAdapter.OnDelClickListener() {
            @Override
            public void onClick(final int position) {
                mSceneEditPresenter.deleteDeviceCmd(position);
            }
        });

        mCmdItemAdapter.setOnDetailClickListener(new SceneCmdItemAdapter.OnDetailClickListener() {
            @Override
            public void onClick(int position) {
                mSceneEditPresenter.selectDeviceCmd(position);
                selectDev(position);
            }
        });

        mCmdItemAdapter.setOnDelayClickListener(new SceneCmdItemAdapter.OnDelayClickListener() {

            @Override
            public void onClick(int position) {
                // The adapter's position indexes mSceneItemList directly.
                final SceneDevItemInfo sceneDevItemInfo = mSceneItemList.get(position);
                final BLSceneContentInfo contentInfo = sceneDevItemInfo.getContentInfo();
                // Items without parsed content open the picker at 0. The selection is then ignored
                // because contentInfo is null.
                final int   value       = contentInfo != null ? contentInfo.getDelay() : 0;
                BLSceneDelayWheelViewAlert.showAlert(SceneEditActivity.this, value,
                                                     new BLSceneDelayWheelViewAlert.OnValueSelectListener() {
                                                         @Override
                                                         public void onSelect(int value) {
                                                             if(contentInfo != null) {
                                                                 contentInfo.setDelay(value);
                                                                 // Re-serializes the content so the item's stored
                                                                 // JSON carries the new delay; changing contentInfo
                                                                 // alone would not change that JSON.
                                                                 sceneDevItemInfo.setContent(JSON.toJSONString(contentInfo));
                                                                 mCmdItemAdapter.notifyDataSetChanged();
                                                             }
                                                         }
                                                     });
            }
        });

        mRvContent.setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Dropping an item back where it started does nothing. For example, with [A,B,C]
                // and a drop from 0 to 2, removing A gives [B,C], and inserting it at 2 gives
                // [B,C,A].
                if (from != to) {
                    SceneDevItemInfo item = mSceneItemList.get(from);
                    mSceneItemList.remove(item);
                    mSceneItemList.add(to, item);
                    // The presenter is re-initialized with the new order and no description info.
                    mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, null);
                    mCmdItemAdapter.notifyDataSetChanged();
                    // Keeps the list's check states aligned with the moved item.
                    mRvContent.moveCheckState(from, to);
                }
            }
        });

        mBtnDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mSceneDeletePresenter.deleteScene(SceneEditActivity.this, mSceneInfo);
            }
        });

        mBtnHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                gotoHistoryPage();
            }
        });
    }

    private void initData() {
        // This key spelling must match the senders exactly; the same key is used for the item list
        // in selectDev and onActivityResult.
        ArrayList list = getIntent().getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
        if (list != null) {
            mSceneItemList.addAll(list);
        }
        mDescripttionInfo = getIntent().getParcelableExtra("INTENT_DATA");
        // In NEW mode mSceneInfo is still null at this point. The presenter receives whatever the
        // intent supplied.
        mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, mDescripttionInfo);
    }

    public void gotoSceneCatListPage() {
        Intent intent = new Intent(SceneEditActivity.this, SceneSelectCatActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, RequestCode.EDIT_CAT);
    }

    private void gotoEditNamePage() {
        Intent intent = new Intent(this, SceneEditNameActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, RequestCode.EDIT_NAME);
    }

    private void gotoSelectTimePage() {
        Intent intent = new Intent(this, SceneSelectTimeActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        intent.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
        startActivityForResult(intent, RequestCode.EDIT_TIME);
    }

    private void gotoHistoryPage() {
        Intent intent = new Intent(this, SceneHistoryActivity.class);
        intent.putExtra("INTENT_SCENE", mSceneInfo);
        startActivity(intent);
    }

    private void save() {
        // Validation runs in order: at least one item, then an icon, then a name. The first check
        // that fails shows its toast and stops the save.
        if (mSceneItemList != null && mSceneItemList.isEmpty()) {
            // Toast no device
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_no_device_added));
            return;
        }
        // mSceneInfo must be non-null here. In NEW mode it is only set once the presenter has
        // called refreshSceneData.
        if (TextUtils.isEmpty(mSceneInfo.getIcon())) {
            // Toast no icon
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_main_sence_button_add_sence_icon));
            return;
        }
        if (TextUtils.isEmpty(mSceneInfo.getFriendlyName())) {
            // Toast no name
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_device_enter_scene_name));
            return;
        }

        // In one-key mode, the default ids are cleared and the description is written as JSON into
        // the extend info's content. The extend info is then written back to the scene as JSON, in
        // that order.
        if(mDescripttionInfo != null) {
            BLSceneExtendInfo ext = mSceneInfo.getExtendInfo();
            mDescripttionInfo.setDefaultNameId(null);
            mDescripttionInfo.setDefaultIconId(null);
            ext.setContent(JSON.toJSONString(mDescripttionInfo));
            mSceneInfo.setExtend(JSON.toJSONString(ext));
        }
        mSceneEditPresenter.saveScene(mSceneInfo, mSceneItemList, mFromWhere);
    }

    @Override
    public void onBackPressed() {
        showSaveAlert();
    }

    private void showSaveAlert() {
        // Prompts in two cases. The first is when a baseline hash exists and the current scene
        // JSON hashes differently; for example, renaming changes friendlyName and therefore the
        // hash. The second is when a new scene already has items. Otherwise the screen closes at
        // once.
        if ((mSceneInfoMD5 != null && !mSceneInfoMD5.equals(BLEncryptUtils.md5HexStr(JSON.toJSONString(mSceneInfo)))) || (mFromWhere == FROM_WHERE.NEW && !mSceneItemList
                .isEmpty())) {
            BLAlertDialog
                    .Builder(this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_scene_whether_save_change))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_save),
                            button -> save())
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_scene_not_save),
                            button -> back())
                    .show();
        } else {
            back();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch requires RESULT_OK. refreshView still runs for every result, including a
        // cancel.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.EDIT_NAME && resultCode == RESULT_OK) {
            // With RESULT_OK, data is assumed to be present and to carry the new name.
            mSceneInfo.setFriendlyName(data.getStringExtra("INTENT_NAME"));
        } else if (requestCode == RequestCode.EDIT_TIME && resultCode == RESULT_OK) {
            BLSceneInfo tmpScene = data.getParcelableExtra("INTENT_SCENE");
            // The time page returns a whole scene, but only its extend info, which holds the
            // execution settings, is copied over.
            mSceneInfo.setExtendInfo(tmpScene.getExtendInfo());
        } else if (requestCode == RequestCode.EDIT_CAT && resultCode == RESULT_OK) {
            BLSceneInfo tempScene = data.getParcelableExtra("INTENT_SCENE");
            // A category choice overwrites the type id, name and icon together.
            mSceneInfo.getExtendInfo().setTypeId(tempScene.getExtendInfo().getTypeId());
            mSceneInfo.setFriendlyName(tempScene.getFriendlyName());
            mSceneInfo.setIcon(tempScene.getIcon());
        } else if (requestCode == RequestCode.EDIT_CMD && resultCode == RESULT_OK) {
            final ArrayList<SceneDevItemInfo> tmpList = data.getParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST");
            // The command list comes back whole and replaces the current items before the
            // presenter is re-initialized with them.
            mSceneItemList.clear();
            mSceneItemList.addAll(tmpList);
            mSceneEditPresenter.initSceneData(mSceneInfo, mSceneItemList, null);
        }
        refreshView();
    }

    private void refreshView() {
        // An empty name or icon leaves the existing row value and image unchanged.
        if (!TextUtils.isEmpty(mSceneInfo.getFriendlyName())) {
            mSvName.setValue(mSceneInfo.getFriendlyName());
        }
        if (!TextUtils.isEmpty(mSceneInfo.getIcon())) {
            BLImageLoader.load(this, mSceneInfo.getIcon())
                         .placeholder(R.mipmap.icon_scence_default).into(mIvIcon);
        }

        mCmdItemAdapter.notifyDataSetChanged();

        // Takes effect only while an add-device action is pending; onResume clears the flag.
        if (mIsNeedScrollTo) {
            mRvContent.setSelection(mRvContent.getBottom());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mIsNeedScrollTo){
            mIsNeedScrollTo = false;
            // getCount is the adapter's item count. Scrolling to it reaches the end of the list
            // after a device is added.
            mRvContent.smoothScrollToPosition(mCmdItemAdapter.getCount());
        }
    }

    /**
     * Returns the scene to the caller with RESULT_OK and closes the screen. After a delete the
     * scene is null.
     */
    private void editSceneBack(BLSceneInfo sceneInfo) {
        Intent intent = new Intent();
        intent.putExtra("INTENT_SCENE", sceneInfo);
        setResult(RESULT_OK, intent);
        back();
    }

    @Override
    public void onDeleteSuccess(BLSceneInfo sceneInfo) {
        editSceneBack(null);
    }

    @Override
    public void saveSceneSuccess() {
        // The preference key is the user id followed by a fixed suffix. It is set true after every
        // successful save.
        BLPreferencesUtils.putBoolean(this, BLAccountCacheHelper.userInfo().getUserId()+"no_scene_tip_show", true);
        // A new scene opens its info page and this screen closes. An edited scene is handed back
        // to the caller instead.
        if (mFromWhere == FROM_WHERE.NEW) {
            Intent intent = new Intent(this, SceneInfoActivity.class);
            intent.putExtra("INTENT_SCENE", mSceneInfo);
            startActivity(intent);
            back();
        } else {
            editSceneBack(mSceneInfo);
        }
    }

    @Override
    public void saveSceneFail() {
        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_save_failure));
    }

    @Override
    public BLProgressDialog deleteProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_deleting));
    }

    @Override
    public BLProgressDialog saveSceneProgressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_saving));
    }

    @Override
    public void refreshSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> list) {
        // Drops every item whose executing endpoint is unknown to the endpoint data manager.
        // iterator.remove is used because removing from the list during a for-each loop throws
        // ConcurrentModificationException. This changes the list the presenter passed in.
        if(list != null && list.size() > 0) {
            Iterator<SceneDevItemInfo> iterator = list.iterator();
            while (iterator.hasNext()) {
                SceneDevItemInfo next               = iterator.next();
                String           executeEndpointId  = next.executeDid();
                BLEndpointInfo   executeEndpointInfo = mEndpointDataManager.endpointInfo(executeEndpointId);
                if (executeEndpointInfo == null) {
                    iterator.remove();
                }
            }
        }
        mSceneInfo = sceneInfo;
        // Only the first call sets the baseline, so later refreshes are compared against the state
        // at first load.
        if(TextUtils.isEmpty(mSceneInfoMD5)) {
            mSceneInfoMD5 = BLEncryptUtils.md5HexStr(JSON.toJSONString(mSceneInfo));
        }
        mSceneItemList.clear();
        mSceneItemList.addAll(list);
        refreshView();
    }

    @Override
    public void selectDev(int index) {
        // A negative index means adding a new item rather than editing one.
        if(index<0){
            if(mDescripttionInfo != null) {
                // The one-key picker gets the current items, the description and the scene. Its
                // result returns through EDIT_CMD as a full replacement list.
                Intent i = new Intent(this, SceneOneKeySelectDevActivity.class);
                i.putParcelableArrayListExtra("INTENE_SCENE_ITEM_LIST", mSceneItemList);
                i.putExtra("INTENT_DATA", mDescripttionInfo);
                i.putExtra("INTENT_SCENE", mSceneInfo);
                startActivityForResult(i, RequestCode.EDIT_CMD);
            } else {
                // Started without a request code, with this class's name as the callback. Intents
                // that later reach this running activity go through onNewIntent to the presenter.
                final Intent i = new Intent(this, SceneDevListActivity.class);
                i.putExtra("INTENT_CALLBACK", SceneEditActivity.class.getName());
                startActivity(i);
            }
            return;
        }

        // In one-key mode, tapping an existing item only shows a toast explaining that its action
        // cannot be changed.
        if(mDescripttionInfo != null) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_selection_of_one_button_dont_change_action));
            return;
        }

        String           executeDeviceId    = mSceneItemList.get(index).executeDid();
        BLEndpointInfo   executeEndpointInfo = mEndpointDataManager.endpointInfo(executeDeviceId);
        if(executeEndpointInfo != null) {
            // For RM devices, the tap returns without opening anything.
            if(isRMDevice(executeEndpointInfo.getEndpointId())){
                return;
            }

            // The item is converted by the presenter and URL-encoded as UTF-8. If encoding fails,
            // the data parameter is left empty.
            String sceneInfoH5Str = mSceneEditPresenter.parseSceneInfoToH5(mSceneItemList.get(index));
            String scheneStr = "";
            try {
                scheneStr = URLEncoder.encode(sceneInfoH5Str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Opens the device H5 page in scene mode with action 1. The encoded item is passed as
            // the data query parameter, along with this class as the callback and the executing
            // device id.
            ARouter.getInstance().build("/device/h5")
                    .withString("urlParams", String.format("?type=scene&data=%s", scheneStr))
                    .withInt("action", 1)
                    .withString("callBackUrl", SceneEditActivity.class.getName())
                    .withString("did", executeDeviceId)
                    .navigation();
        } else {
            // The item's executing endpoint is not known to the data manager, so an error toast is
            // shown instead.
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_7));
        }
    }

    /**
     * Looks up the endpoint's profile by its id, then asks the profile tools whether it is an RM
     * device.
     */
    private boolean isRMDevice(String did) {
        return EndpointProfileTools.isRMDevice(EndpointProfileTools.profileInfoByDid(did));
    }
}
