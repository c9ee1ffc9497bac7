package cn.com.broadlink.unify.common;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * A short vibration as feedback for device controls, given only when the phone can vibrate and
 * is not set to silent.
 */
public final class BLVibratorUtils {

    private static final long VIBRATE_MS = 100;

    private static volatile BLVibratorUtils sInstance;

    private BLVibratorUtils() {
    }

    public static BLVibratorUtils instance() {
        if (sInstance == null) {
            synchronized (BLVibratorUtils.class) {
                if (sInstance == null) {
                    sInstance = new BLVibratorUtils();
                }
            }
        }
        return sInstance;
    }

    /** True when the phone has a vibrator and its ringer is not silent. */
    public boolean getVibrateStatus() {
        Context context = BLAppUtils.getApp();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return vibrator != null && vibrator.hasVibrator()
                && (audio == null || audio.getRingerMode() != AudioManager.RINGER_MODE_SILENT);
    }

    public void vibrator(Context context) {
        if (getVibrateStatus()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_MS);
        }
    }
}
