package cn.com.broadlink.unify.libs.data_logic.scene;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.service.data.DataSceneList;

import org.greenrobot.eventbus.EventBus;

/**
 * Syncs the current family's scenes from the cloud into the local tables, then posts a
 * MessageSceneListInfo: status 0 with the cached list, or the failure status (-1 when the cloud
 * could not be reached) with no list, on the main thread.
 */
public class BLSceneSyncService extends IntentService {

    public BLSceneSyncService() {
        super("BLSceneSyncService");
    }

    public static Intent getStartIntent(Context context) {
        return new Intent(context, BLSceneSyncService.class);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BLSceneDataManager dataManager = new BLSceneDataManager();
        int status;
        try {
            BaseDataResult<DataSceneList> result = dataManager.sceneList(BLFamilyCacheHelper.curtFamilyID()).blockingFirst();
            status = result != null ? result.getStatus() : -1;
        } catch (Exception e) {
            e.printStackTrace();
            status = -1;
        }
        final MessageSceneListInfo message = new MessageSceneListInfo(status == 0 ? dataManager.sceneCacheList() : null, status);
        // The receivers redraw their views, so the message goes out on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(message);
            }
        });
    }
}
