/*
 * Keeps one shared Toast, and each show cancels the previous one before making a new short toast,
 * so messages do not queue up. The overloads without a Context use BLAppUtils.getApp().
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast统一管理
 */
public final class BLToastUtils {

    public static Toast mToast;

    public static void cancel(){
        if (mToast != null){
            mToast.cancel();
        }
    }

    public static void show(int resId){
        show(BLAppUtils.getApp(), resId);
    }

    public static void show(String text){
        show(BLAppUtils.getApp(), text);
    }

    public static void show(Context context, int resId){
        show(context, context.getString(resId));
    }

    /**
     * Toast.makeText needs a thread with a Looper, so this is normally called on the main thread.
     */
    public static void show(Context context, String text){
        cancel();
        mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

}
