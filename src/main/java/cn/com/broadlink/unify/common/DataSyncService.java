/*
 * Runs background refreshes of the country and area data as JobIntentService work. enqueueWork
 * drops the request unless more than REFRESH_TIME_GAP has passed since the last stored refresh
 * time, or force is set. onHandleWork does work only for intents whose INTENT_KEY extra equals
 * INTENT_TYPE_SYNC_AREA. For those it fetches the area list, hands it to AppCountryProvider and
 * records the time.
 */
package cn.com.broadlink.unify.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.JobIntentService;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_logic.common.AppCommonService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DataSyncService extends JobIntentService {

    public static final String TAG              = DataSyncService.class.getSimpleName();
    public static final int JOB_ID = 0x100;
    public static final String INTENT_KEY = "intent_key";
    public static final String INTENT_TYPE_SYNC_AREA = "intent_type_sync_area";

    public static final String PF_KEY_TIME_GAP   = "pf_key_time_gap";
    /**
     * 1000 * 60 * 5 = 300000 ms, which is five minutes.
     */
    public static final long   REFRESH_TIME_GAP  = 1000 * 60 * 5;


    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, work, false);
    }

    public static void enqueueWork(Context context, Intent work, boolean force) {
        long preTime = BLPreferencesUtils.getLong(BLAppUtils.getApp(), PF_KEY_TIME_GAP);
        long currentTime = System.currentTimeMillis();
        // Example: if the last refresh was stored 200000 ms ago, the gap does not exceed 300000,
        // so the work is skipped unless force is true.
        long timeGaps = currentTime - preTime;
        if (timeGaps > REFRESH_TIME_GAP || force) {
            // JobIntentService requires the same job id for every enqueue of this service class.
            enqueueWork(context, DataSyncService.class, JOB_ID, work);
        }
    }

    @Override
    public void onDestroy() {
        BLLogUtils.d(TAG," onDestroy ");
        super.onDestroy();
    }

    @Override
    public void onHandleWork(Intent intent) {
        String intentKey = intent.getStringExtra(INTENT_KEY);
        BLLogUtils.d(TAG, "onHandleWork ->  sync type = " + intentKey);
        if (INTENT_TYPE_SYNC_AREA.equals(intentKey)) {
            AppCommonService.Creater.newService().getLoacateList("").subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    BLLogUtils.d(TAG, "开始请求国家地区数据..");
                }

                @Override
                public void onNext(String s) {
                    BLLogUtils.d(TAG, "请求成功，刷新国家地区数据缓存..");
                    AppCountryProvider.getInstance().refreshData(s);
                    // The timestamp is written only after a response arrives, so a failed fetch
                    // leaves the gap open and the next enqueue tries again.
                    BLPreferencesUtils.putLong(getApplicationContext(), PF_KEY_TIME_GAP, System.currentTimeMillis());
                }

                @Override
                public void onError(Throwable e) {
                    BLLogUtils.d(TAG, "请求国家地区数据失败");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
