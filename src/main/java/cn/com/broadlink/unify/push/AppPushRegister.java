/*
 * Push registration that reports the Firebase instance ID token as the device's push token. init
 * starts the token request only in the app's main process and returns whether it did. The listener
 * passed to registerPushTokenListener receives the token when the asynchronous Firebase task
 * completes. system and appId give the caller the push channel name and the project id.
 */
package cn.com.broadlink.unify.push;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.runxin.unifyapp.R;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class AppPushRegister implements IAppPushRegister {

    public static final String SYSTEM_ANDROID_GOOGLE = "android-google";

    /**
     * The listener is read when the Firebase task completes, not when it starts; if it is still
     * null then, the token is dropped.
     */
    public AppPushDelegate.OnTokenRefreshLister mOnTokenRefreshLister;

    @Override
    public boolean init() {
        // Other processes skip registration and get false back, so callers can tell that nothing
        // was started.
        boolean isMainProcess = BLAppUtils.isMainProcess(BLAppUtils.getApp());
        if (isMainProcess) {
            BLLogUtils.d("AppPushRegister", "initGCMPush");
            initAliPush();
        }
        return isMainProcess;
    }

    @Override
    public String system() {
        return SYSTEM_ANDROID_GOOGLE;
    }

    @Override
    public String appId() {
        // Read from the project_id string resource.
        return BLAppUtils.getApp().getString(R.string.project_id);
    }

    @Override
    public void registerPushTokenListener(AppPushDelegate.OnTokenRefreshLister onTokenRefreshLister) {
        BLLogUtils.d("AppPushRegister", "registerPushTokenListener");
        mOnTokenRefreshLister = onTokenRefreshLister;
    }

    public void initAliPush() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (task.isSuccessful()) {
                    // Get new Instance ID token
                    if (task.getResult() != null) {
                        String token = task.getResult().getToken();
                        // A failed task, a null result, an empty token or a missing listener all
                        // end silently, with no callback and no retry.
                        if (mOnTokenRefreshLister != null && !TextUtils.isEmpty(token)) {
                            BLLogUtils.d("AppPushRegister", "onGet token gcm=" + token);
                            mOnTokenRefreshLister.onGet(token);
                        }
                    }
                }
            }
        });

    }
}
