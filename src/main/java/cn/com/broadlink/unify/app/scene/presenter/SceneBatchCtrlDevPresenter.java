/*
 * Only builds data and never talks to a view. buildSceneItems crosses the picked devices with the
 * template's actions, matching them by product id. Each match yields a SceneDevItemInfo whose
 * content is the fastjson string of a BLSceneContentInfo holding one BLStdData.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.app.scene.common.SceneDescriptionInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a template's actions into scene commands for the devices picked for it (one-key scenes).
 */
public class SceneBatchCtrlDevPresenter extends IBasePresenter<IBaseMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneBatchCtrlDevPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    /**
     * One command per device and action whose products include the device's, in device order;
     * each sets the action's params to its values on the device, with no delay.
     */
    public ArrayList<SceneDevItemInfo> buildSceneItems(List<BLEndpointInfo> devList, SceneDescriptionInfo descriptionInfo) {
        // An empty device list, or a template with no actions, gives an empty list.
        ArrayList<SceneDevItemInfo> items = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : devList) {
            for (SceneDescriptionInfo.ActionData action : descriptionInfo.getActions()) {
                // A device whose product id appears in no action's pids gets no row at all.
                if (!action.getPids().contains(endpointInfo.getProductId())) {
                    continue;
                }
                BLStdData stdData = new BLStdData();
                // The loop is driven by params, so vals needs at least as many entries as params,
                // or get(i) throws IndexOutOfBoundsException. Example: params [pwr, level] with
                // vals [1, 50] gives params [pwr, level] and vals [[1], [50]].
                for (int i = 0; i < action.getParams().size(); i++) {
                    stdData.getParams().add(action.getParams().get(i));
                    // BLStdData keeps a list of values per param, so each template value is
                    // wrapped in its own one-element list.
                    ArrayList<BLStdData.Value> vals = new ArrayList<>();
                    vals.add(new BLStdData.Value<>(action.getVals().get(i)));
                    stdData.getVals().add(vals);
                }
                BLSceneContentInfo contentInfo = new BLSceneContentInfo();
                contentInfo.setName(action.getName());
                contentInfo.setCmdParamList(Collections.singletonList(stdData));

                SceneDevItemInfo item = new SceneDevItemInfo();
                item.setEndpointId(endpointInfo.getEndpointId());
                item.setGatewayId(endpointInfo.getGatewayId());
                // The command is stored as a JSON string made by fastjson from the content object.
                item.setContent(JSON.toJSONString(contentInfo));
                // The order is the count of rows built so far, so it runs 0, 1, 2 and so on,
                // grouped by device. Two devices that each match two actions get orders 0 and 1,
                // then 2 and 3.
                item.setOrder(items.size());
                items.add(item);
            }
        }
        return items;
    }
}
