/*
 * Registers the push notification channel on Android 8 and later, named after the app and with
 * default importance; on older systems it does nothing.
 */
package cn.com.broadlink.unify.app.push.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cn.com.broadlink.unify.app.R;

/**
 * The notification channel the app's push notifications are posted to (Android 8 and later
 * need one before anything is shown).
 */
public class NotificationUtils {

    /**
     * Notifications posted for push messages must use this id to appear in the channel created
     * below.
     */
    public static final String CHANNEL_ID = "bl_app_push";

    private NotificationUtils() {
    }

    public static void createNotificationChannel(Context context) {
        // NotificationChannel exists only from API 26, so the check keeps older systems from
        // loading it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel with an existing id does not add a second one, so this may
                // run on every start.
                manager.createNotificationChannel(channel);
            }
        }
    }
}
