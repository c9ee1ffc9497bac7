/*
 * execute records the scene, the current family and the current generation on the caller's thread
 * and hands runScene to an RxJava io thread. runScene reads the commands from DBSceneHelper, finds
 * each device in DBEndpointHelper, sends the command through control and reports every step with
 * publish. sStopped and sGeneration are static, so stopAll reaches every instance and every run in
 * progress.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.executer;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteDetailInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.data.SceneExecuteTaskInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.DBSceneHelper;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.ISceneService;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.BLSceneContentInfo;

import com.alibaba.fastjson.JSON;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a scene on the phone: its cached commands, in order, each sent to its device through the
 * SDK, waiting each command's delay (seconds) after it. Every state change goes to
 * BLSceneExecuteStatusMonitor; the finished run is recorded in the cloud's history. A run stops
 * (canceled) when stopAll is called; runs are refused until allowRuns is called again.
 */
public class BLSceneExecuter {

    /** Raised by stopAll; a run started under an older value stops. */
    private static volatile int sGeneration;

    /**
     * Checked once when a run starts; runs already in progress are stopped through sGeneration
     * instead.
     */
    private static volatile boolean sStopped;

    public static void stopAll() {
        sStopped = true;
        sGeneration++;
    }

    public static void allowRuns() {
        sStopped = false;
    }

    public void execute(final BLSceneInfo sceneInfo) {
        final String sceneId = sceneInfo.getSceneId();
        final String familyId = BLFamilyCacheHelper.curtFamilyID();
        // Captured before scheduling. If stopAll and then allowRuns happen before the io thread
        // starts, sGeneration has moved from, say, 2 to 3, so the run is canceled at its first
        // command even though sStopped is false again.
        final int generation = sGeneration;
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                runScene(sceneId, familyId, generation);
            }
        });
    }

    private void runScene(String sceneId, String familyId, int generation) {
        BLSceneExecuteStatusMonitor monitor = BLSceneExecuteStatusMonitor.getInstance();
        if (sStopped) {
            monitor.notifyCanceled(sceneId);
            return;
        }
        List<SceneDevItemInfo> items = new DBSceneHelper(AppDBHelper.class).sceneDevCmdListList(sceneId);
        DBEndpointHelper endpointHelper = new DBEndpointHelper(AppDBHelper.class);

        SceneExecuteTaskInfo task = new SceneExecuteTaskInfo();
        task.setSceneId(sceneId);
        task.setResult("running");
        // Every command is listed as waiting before any is sent, so receivers see the whole run
        // from its first update.
        for (SceneDevItemInfo item : items) {
            SceneExecuteDetailInfo detail = new SceneExecuteDetailInfo();
            detail.setEndpointId(item.executeDid());
            detail.setResult("waiting");
            task.getDetail().add(detail);
        }
        publish(monitor, task);

        boolean allSucceeded = true;
        // With no commands the loop is skipped: the run ends as success and is still recorded.
        for (int i = 0; i < items.size(); i++) {
            // Checked only before each command, so a stopAll during a send or a delay takes effect
            // when the next command would start.
            if (generation != sGeneration) {
                monitor.notifyCanceled(sceneId);
                return;
            }
            SceneExecuteDetailInfo detail = task.getDetail().get(i);
            detail.setResult("running");
            publish(monitor, task);

            BLSceneContentInfo content = items.get(i).getContentInfo();
            boolean succeeded = control(endpointHelper.endpointInfo(items.get(i).executeDid()), content);
            // One failed command makes the whole run fail, while the remaining commands are still
            // sent.
            allSucceeded &= succeeded;
            detail.setResult(succeeded ? "success" : "fail");
            publish(monitor, task);

            // There is no wait after the last command. A delay of 5 gives a 5000 ms sleep between
            // this command and the next.
            if (content != null && content.getDelay() > 0 && i < items.size() - 1) {
                try {
                    Thread.sleep(content.getDelay() * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt ends the run as canceled, with no completion callback and no
                    // history record.
                    monitor.notifyCanceled(sceneId);
                    return;
                }
            }
        }
        task.setResult(allSucceeded ? "success" : "fail");
        publish(monitor, task);
        // Receivers hear of completion before the history upload, which blocks this io thread; an
        // upload failure is only printed.
        monitor.notifyCompleted(sceneId, allSucceeded);
        try {
            ISceneService.Creater.newService().addSceneHistory(familyId, task).blockingFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sets every param of the command on the device; false when the device or command is missing. */
    private boolean control(BLEndpointInfo endpointInfo, BLSceneContentInfo content) {
        if (endpointInfo == null || content == null) {
            return false;
        }
        ArrayList<String> params = new ArrayList<>();
        ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();
        // All entries of cmdParamList are merged into one set call: params [a] and [b, c] give
        // params [a, b, c], and each vals list is copied and appended in the same order.
        if (content.getCmdParamList() != null) {
            for (BLStdData data : content.getCmdParamList()) {
                params.addAll(data.getParams());
                for (int j = 0; j < data.getVals().size(); j++) {
                    vals.add(new ArrayList<BLStdData.Value>(data.getVals().get(j)));
                }
            }
        }
        BLStdControlParam param = new BLStdControlParam();
        param.setAct("set");
        param.setParams(params);
        param.setVals(vals);
        try {
            BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo, param);
            // A null result or an exception from the SDK counts as a failed command.
            return result != null && result.succeed();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Receivers get a copy, so later changes of the run do not alter what they were given. */
    private static void publish(BLSceneExecuteStatusMonitor monitor, SceneExecuteTaskInfo task) {
        monitor.notifyStatus(task.getSceneId(), JSON.parseObject(JSON.toJSONString(task), SceneExecuteTaskInfo.class));
    }
}
