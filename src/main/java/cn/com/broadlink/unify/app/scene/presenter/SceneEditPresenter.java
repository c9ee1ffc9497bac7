/*
 * Keeps the working copy of one scene and its ordered device command list while the user edits it,
 * and pushes each change to the attached view. initSceneData must run first: it fills the scene
 * and the list that every later call reads and changes. Commands returned from the H5 command page
 * arrive as JSON in an Intent, are turned into scene items, and either replace the item chosen
 * with selectDeviceCmd or are appended. parseSceneInfoToH5 does the reverse conversion for sending
 * an item to that page. saveScene sets item and scene order, then writes through
 * BLSceneDataManager off the main thread.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.app.scene.model.data.BLH5SceneCmdInfo;
import cn.com.broadlink.unify.app.scene.view.ISceneEditMvpView;
import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SceneEditPresenter extends IBasePresenter<ISceneEditMvpView> {
    /**
     * Scene being edited; when initSceneData is given null, this is a new BLSceneInfo with an
     * empty scene id.
     */
    public BLSceneInfo             mSceneInfo;
    /**
     * Index of the item the H5 result should replace; any value outside 0..size-1, including the
     * default -1, makes intentDeviceCmdData append instead.
     */
    public int                     mEditPostion = -1;
    /**
     * Ordered items shown by the view; the instance can be swapped in initSceneData, so read it
     * through this field rather than keeping an old reference.
     */
    public List<SceneDevItemInfo>  mSceneItemList;
    public BLSceneDataManager      mSceneDataManager;

    public SceneEditPresenter(BLSceneDataManager sceneDataManager) {
        mSceneItemList = new ArrayList<>();
        mSceneDataManager = sceneDataManager;
    }

    /**
     * The item list comes from the first source that applies: the non-empty list the caller passed
     * (copied into the existing list), a new empty list for an unsaved scene, or the data
     * manager's stored commands for the scene id.
     */
    public void initSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> itemList, SceneDescriptionInfo defSceneDes) {
        mSceneInfo = sceneInfo;
        if (mSceneInfo == null) {
            mSceneInfo = new BLSceneInfo();
            if (defSceneDes != null) {
                // A new scene starts with the default name and icon from defSceneDes, or with
                // neither when defSceneDes is null.
                mSceneInfo.setFriendlyName(defSceneDes.getDefaultNameId());
                mSceneInfo.setIcon(defSceneDes.getDefaultIconId());
            }
        }
        if (itemList != null && !itemList.isEmpty()) {
            mSceneItemList.clear();
            mSceneItemList.addAll(itemList);
        } else if (TextUtils.isEmpty(mSceneInfo.getSceneId())) {
            mSceneItemList = new ArrayList<>();
        } else {
            mSceneItemList = mSceneDataManager.sceneDevCmdListList(mSceneInfo.getSceneId());
        }
        if (isViewAttached()) {
            ISceneEditMvpView mvpView = getMvpView();
            mvpView.refreshSceneData(mSceneInfo, mSceneItemList);
        }
    }

    public void selectDeviceCmd(int position){
        mEditPostion = position;
    }

    /**
     * The position must be a valid index or List.remove throws; remaining items keep their old
     * order values until saveScene renumbers them.
     */
    public void deleteDeviceCmd(int position){
        mSceneItemList.remove(position);
        if (isViewAttached()) {
            ISceneEditMvpView mvpView = getMvpView();
            mvpView.refreshSceneData(mSceneInfo, mSceneItemList);
        }
    }

    public void saveScene(BLSceneInfo sceneInfo, List<SceneDevItemInfo> itemList, SceneEditActivity.FROM_WHERE fromWhere) {
        // The duplicate-name check is skipped when editing, so an existing scene can keep its own
        // name; in any other mode a clash shows a toast and nothing is saved.
        if (fromWhere != SceneEditActivity.FROM_WHERE.EDIT && isNameAlreadUsed(sceneInfo.getFriendlyName())) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_scene_rename_scene_for_same_name));
            return;
        }
        // Order is rewritten from the list position, so three items get orders 0, 1 and 2 whatever
        // values they had before.
        for (int i = 0;i < itemList.size(); i++){
            itemList.get(i).setOrder(i);
        }
        // Only a scene with no id gets an order: the number of cached scenes, which puts it last;
        // for example, 4 cached scenes give order 4, and no cache gives 0.
        if (TextUtils.isEmpty(sceneInfo.getSceneId())) {
            List<BLSceneInfo> list = mSceneDataManager.sceneCacheList();
            if (list != null) {
                sceneInfo.setOrder(list.size());
            } else {
                sceneInfo.setOrder(0);
            }
        }

        mSceneDataManager.createOrUpdateScene(sceneInfo, itemList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseDataResult>() {

                    public BLProgressDialog progressDialog;

                    {
                        // The dialog is fetched when the observer is built, before subscribe, so
                        // onSubscribe can show it and onComplete can dismiss it.
                        progressDialog = isViewAttached() ? getMvpView().saveSceneProgressDialog() : null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BaseDataResult result) {
                        if (isViewAttached()) {
                            ISceneEditMvpView mvpView = getMvpView();
                            // A null result and a result that is not successful are both reported
                            // as a failed save.
                            if (result == null || !result.isSuccess()) {
                                mvpView.saveSceneFail();
                            } else {
                                mvpView.saveSceneSuccess();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().saveSceneFail();
                            // RxJava does not call onComplete after onError, so it is called here
                            // so that the progress dialog is also dismissed on failure.
                            onComplete();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Reads the H5 command JSON and the chosen endpoint from the Intent, converts them into one
     * item, and puts it into the list; a null Intent changes nothing.
     */
    public void intentDeviceCmdData(Intent intent) {
        if (intent != null) {
            String data = intent.getStringExtra("INTENT_DATA");
            BLEndpointInfo endpointInfo = intent.getParcelableExtra("INTENT_DEVICE");
            SceneDevItemInfo devItemInfo = parseSceneInfoFromH5(data, endpointInfo);

            int size = mSceneItemList.size();
            if (mEditPostion > -1 && mEditPostion < size) {
                SceneDevItemInfo oldItemInfo = mSceneItemList.get(mEditPostion);
                BLSceneContentInfo oldContentInfo = oldItemInfo.getContentInfo();
                if (oldContentInfo != null) {
                    // The H5 result carries no delay, so the old item's delay is copied into the
                    // new content and the content is serialized again to keep it.
                    int delay = oldContentInfo.getDelay();
                    BLSceneContentInfo contentInfo = devItemInfo.getContentInfo();
                    contentInfo.setDelay(delay);
                    String content = JSON.toJSONString(contentInfo);
                    devItemInfo.setContent(content);
                }
                mSceneItemList.set(mEditPostion, devItemInfo);
            } else {
                mSceneItemList.add(devItemInfo);
                // An appended item's order is the old list size, which is its new index; for
                // example, it gets order 2 in a list that had 2 items.
                devItemInfo.setOrder(size);
            }
            if (isViewAttached()) {
                ISceneEditMvpView mvpView = getMvpView();
                mvpView.refreshSceneData(mSceneInfo, mSceneItemList);
            }
        }
    }

    public int getEditPosition() {
        return mEditPostion;
    }

    /**
     * periodTime is a bit mask: bit 0 am, bit 1 pm, bit 2 night, bit 3 midnight, and 15 sets all
     * four and is shown as all day. For example, 5 sets bits 0 and 2 and gives the am and night
     * texts joined by '、'; 0 gives an empty string.
     */
    public String parsePeriodTime2Str(int periodTime) {
        if (periodTime == 15) {
            return BLMultiResourceFactory.text(R.string.common_scene_use_time_allday);
        }
        StringBuilder sb = new StringBuilder();
        if (((periodTime >>> 0) & 0x01) == 1) {
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_am));
        }

        if (((periodTime >>> 1) & 0x01) == 1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_pm));
        }

        if (((periodTime >>> 2) & 0x01) == 1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_night));
        }

        if (((periodTime >>> 3) & 0x01) == 1) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append('、');
            }
            sb.append(BLMultiResourceFactory.text(R.string.common_scene_use_time_midnight));
        }
        return sb.toString();
    }

    /**
     * Builds the H5 form of an item: device and gateway ids, the H5 extend from the content's
     * extend info, and one command holding the content name with its parameters and values. When
     * the content does not parse, only the ids are sent.
     */
    public String parseSceneInfoToH5(SceneDevItemInfo itemInfo) {
        BLH5SceneCmdInfo h5SceneCmdInfo = new BLH5SceneCmdInfo();
        h5SceneCmdInfo.did = itemInfo.getEndpointId();
        h5SceneCmdInfo.gatewayDid = itemInfo.getGatewayId();
        BLSceneContentInfo contentInfo = JSON.parseObject(itemInfo.getContent(), BLSceneContentInfo.class);
        if (contentInfo != null) {
            BLSceneContentExtendInfo extendInfo = contentInfo.getExtendInfo();
            if (extendInfo != null) {
                h5SceneCmdInfo.extend = extendInfo.getH5Extend();
            }
            List<BLH5SceneCmdInfo.CmdsBean> cmds = h5SceneCmdInfo.cmds;
            BLH5SceneCmdInfo.CmdsBean cmdsBean = new BLH5SceneCmdInfo.CmdsBean();
            List<BLStdData> cmdParamList = contentInfo.getCmdParamList();
            cmdsBean.name = contentInfo.getName();
            // Every BLStdData entry is flattened into the single command, so params and vals stay
            // paired by index across all entries.
            for (BLStdData blStdData : cmdParamList) {
                for (int j = 0; j < blStdData.getParams().size(); j++) {
                    cmdsBean.params.add(blStdData.getParams().get(j));
                }
                for (int j = 0; j < blStdData.getVals().size(); j++) {
                    // Only the first Value of each vals entry is sent; for example, params [a, b]
                    // with vals [[x], [y]] become params [a, b] and vals [x, y].
                    Object val = blStdData.getVals().get(j).get(0).getVal();
                    cmdsBean.vals.add(val);
                }
            }
            cmds.add(cmdsBean);
        }

        return JSON.toJSONString(h5SceneCmdInfo);
    }

    /**
     * Reverses parseSceneInfoToH5: every H5 command becomes one BLStdData, and the result is
     * stored as the content JSON. If the data does not parse to an object, the item is returned
     * with no ids and no content.
     */
    private SceneDevItemInfo parseSceneInfoFromH5(String data, BLEndpointInfo endpointInfo) {
        SceneDevItemInfo itemInfo = new SceneDevItemInfo();
        BLSceneContentInfo contentInfo = new BLSceneContentInfo();
        BLH5SceneCmdInfo h5SceneCmdInfo = JSON.parseObject(data, BLH5SceneCmdInfo.class);
        if (h5SceneCmdInfo != null) {
            ArrayList<BLStdData> list = new ArrayList<>();
            for (BLH5SceneCmdInfo.CmdsBean cmdsBean : h5SceneCmdInfo.cmds) {
                BLStdData blStdData = new BLStdData();
                // Each parameter is paired with the value at the same index, wrapped as a
                // one-element value list, so vals must hold at least as many entries as params.
                for (int i = 0; i < cmdsBean.params.size(); i++) {
                    blStdData.getParams().add(cmdsBean.params.get(i));
                    ArrayList<BLStdData.Value> cmdVal = new ArrayList<>();
                    BLStdData.Value<Object> objVal = new BLStdData.Value<>();
                    objVal.setVal(cmdsBean.vals.get(i));
                    cmdVal.add(objVal);
                    blStdData.getVals().add(cmdVal);
                }
                list.add(blStdData);
                // The same list instance is set on every pass, so after the loop the content holds
                // one entry per H5 command.
                contentInfo.setCmdParamList(list);
            }
            BLSceneContentExtendInfo extendInfo = new BLSceneContentExtendInfo();
            extendInfo.setH5Extend(h5SceneCmdInfo.extend);
            contentInfo.setExtend(JSON.toJSONString(extendInfo));
            // The content name is taken from the top-level H5 name; the per-command names are not
            // read here.
            contentInfo.setName(h5SceneCmdInfo.name);

            // Ids sent back by the H5 page take priority; the endpoint passed in the Intent is
            // used only when the page returned no device id.
            if (!TextUtils.isEmpty(h5SceneCmdInfo.did)) {
                itemInfo.setEndpointId(h5SceneCmdInfo.did);
                itemInfo.setGatewayId(h5SceneCmdInfo.gatewayDid);
            } else if (endpointInfo != null) {
                itemInfo.setEndpointId(endpointInfo.getEndpointId());
                itemInfo.setGatewayId(endpointInfo.getGatewayId());
            }
            itemInfo.setContent(JSON.toJSONString(contentInfo));
        }
        return itemInfo;
    }

    /**
     * Compares against every cached scene with exact, case-sensitive string equality; with no
     * cache, any name counts as free.
     */
    public boolean isNameAlreadUsed(String sceneName) {
        List<BLSceneInfo> sceneInfoList = mSceneDataManager.sceneCacheList();
        if (sceneInfoList == null) {
            return false;
        }
        for (BLSceneInfo sceneInfo : sceneInfoList) {
            if (sceneInfo.getFriendlyName().equals(sceneName))
                return true;
        }
        return false;
    }

}
