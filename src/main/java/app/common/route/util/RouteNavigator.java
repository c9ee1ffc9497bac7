package app.common.route.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

/**
 * Small helpers the screens share: route navigation, file checks, string building, the one-button
 * alert dialogs and row inflation.
 */
public final class RouteNavigator {

    private RouteNavigator() {
    }

    /** Opens the screen registered under the ARouter path. */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    /** Gives the dialog its confirm button with the app text of textId, then shows it. */
    public static void setPositiveButton(int textId, Object[] formatArgs, BLAlertDialog dialog) {
        dialog.setConfimButton(BLMultiResourceFactory.text(textId, formatArgs));
        dialog.show();
    }

    /** Gives the dialog its cancel button with the app text of textId, then shows it. */
    public static void showWithCancelButton(int textId, Object[] formatArgs, BLAlertDialog dialog) {
        dialog.setCacelButton(BLMultiResourceFactory.text(textId, formatArgs));
        dialog.show();
    }

    /** Appends the app text of textId and then the tail; returns the whole text. */
    public static String appendText(int textId, Object[] formatArgs, StringBuilder builder, String tail) {
        return builder.append(BLMultiResourceFactory.text(textId, formatArgs)).append(tail).toString();
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
