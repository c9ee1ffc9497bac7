package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase's instance id (firebase-iid with this API is not served; push itself is
 * not rebuilt): the install's id and push token are made once per install and kept in the app's
 * preferences, and getInstanceId() hands them out as a finished Task.
 */
public final class FirebaseInstanceId {

    private static final String PREFS = "standin_firebase_iid";
    private static FirebaseInstanceId sInstance;

    private final Context mContext;

    private FirebaseInstanceId(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId(currentApplication());
        }
        return sInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).putString("token", id + ":" + UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String installId = id;
        final String token = prefs.getString("token", null);
        return Tasks.forResult((InstanceIdResult) new InstanceIdResult() {
            @Override
            public String getId() {
                return installId;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    /** The running application (Firebase finds it without being handed a Context). */
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
