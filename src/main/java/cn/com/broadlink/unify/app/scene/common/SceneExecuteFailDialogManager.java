/*
 * Queues scene execution failures and shows them one at a time as an alert on a registered
 * context. pushFailed stores a failed scene by its id, unless an open status dialog activity
 * already shows that scene, and then tries to show an alert; registerDialogContext stores a weak
 * context and tries the same. The alert always takes the earliest queued entry, and either button
 * removes that entry from the queue. unregisterDialogContext dismisses any open alert and drops
 * the context, so queued failures wait for the next registration.
 */
package cn.com.broadlink.unify.app.scene.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.app.scene.view.activity.SceneExecuteStatusShowDialogActivity;
import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SceneExecuteFailDialogManager {

    /**
     * Volatile so the double-checked creation in instance() never hands another thread a partly
     * built object.
     */
    public static volatile SceneExecuteFailDialogManager mInstance;

    /**
     * Insertion order decides which failure is shown next; pushing an id that is already queued
     * replaces its info but keeps its place.
     */
    public HashMap<String, BLSceneInfo> mSceneResultMap = new LinkedHashMap<>();
    /**
     * Held weakly so the manager does not keep a registered Activity alive after it is gone.
     */
    public WeakReference<Context> mContextWeak;
    /**
     * Non-null while an alert is up; showDialog checks this so that only one alert exists at a
     * time.
     */
    public BLAlertDialog          mFailAlert;

    public static SceneExecuteFailDialogManager instance() {
        if (mInstance == null) {
            synchronized (ProbeDeviceContainer.class) {
                if (mInstance == null) {
                    mInstance = new SceneExecuteFailDialogManager();
                }
            }
        }
        return mInstance;
    }

    public void pushFailed(BLSceneInfo sceneInfo) {
        // Null input is ignored, and so is a scene whose status dialog activity is already open.
        if (sceneInfo != null && !executeSceneDialogShow(sceneInfo)) {
            mSceneResultMap.put(sceneInfo.getSceneId(), sceneInfo);
            showDialog();
        }
    }

    private void removeFailed(String sceneId) {
        mSceneResultMap.remove(sceneId);
    }

    public void clear() {
        mSceneResultMap.clear();
    }

    public void registerDialogContext(Context context) {
        mContextWeak = new WeakReference<>(context);
        // A failure queued while no context was registered is shown as soon as one arrives.
        showDialog();
    }

    public void unregisterDialogContext() {
        if (mFailAlert != null) {
            mFailAlert.dismiss();
            mFailAlert = null;
        }
        if (mContextWeak != null) {
            mContextWeak.clear();
            mContextWeak = null;
        }
    }

    // Only the first status dialog activity found is checked for the same scene
    private boolean executeSceneDialogShow(BLSceneInfo sceneInfo) {
        for (Activity activity : BLAppUtils.getActivityList()) {
            if (activity instanceof SceneExecuteStatusShowDialogActivity) {
                SceneExecuteStatusShowDialogActivity activity1 = (SceneExecuteStatusShowDialogActivity) activity;
                return activity1.sceneInfo() != null && activity1.sceneInfo().getSceneId().equals(sceneInfo.getSceneId());
            }
        }

        return false;
    }

    private void showDialog() {
        if (mSceneResultMap.isEmpty()) {
            return;
        }
        // The first value in insertion order is the oldest failure still queued.
        BLSceneInfo sceneInfo = mSceneResultMap.values().iterator().next();
        if (sceneInfo != null &&
                mContextWeak != null && mContextWeak.get() != null && mFailAlert == null) {
            // Captured strongly here because the click handlers below still need it after the
            // alert is built.
            Context context = mContextWeak.get();
            mFailAlert = BLAlertDialog.Builder(mContextWeak.get())
                    .setMessage(BLMultiResourceFactory.text(R.string.common_scene_execution_failedalert, sceneInfo.getFriendlyName()))
                    .setConfimButton(BLMultiResourceFactory.text(R.string.common_scene_execution_see_detail), button -> {
                        // The see-detail path does not call showDialog, so any other queued
                        // failures stay hidden until the next push or registration.
                        removeFailed(sceneInfo.getSceneId());
                        mFailAlert.dismiss();
                        mFailAlert = null;
                        Intent intent = new Intent(context, SceneHistoryActivity.class);
                        intent.putExtra("INTENT_SCENE", sceneInfo);
                        context.startActivity(intent);
                    })
                    .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know), button -> {
                        removeFailed(sceneInfo.getSceneId());
                        mFailAlert.dismiss();
                        mFailAlert = null;
                        showDialog();
                    });
            mFailAlert.show();
        }
    }
}
