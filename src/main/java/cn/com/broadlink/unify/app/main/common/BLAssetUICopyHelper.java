package cn.com.broadlink.unify.app.main.common;

import android.content.Context;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.libs.data_logic.product.service.ProductUIScriptManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Installs the device UI packages bundled with the app. Each package is the assets file
 * devres/<pid>.zip, in the same form the cloud serves it (entries under "ui/" and the "script"
 * entry); it is unpacked into the folders the SDK names for the product.
 */
public class BLAssetUICopyHelper {

    public static final String ASSET_DEV_RES_FOLDER = "devres";

    /** True when the app bundles a UI package for the product. */
    public boolean assetsExistPidRes(Context context, String pid) {
        try {
            String[] names = context.getAssets().list(ASSET_DEV_RES_FOLDER);
            if (names != null) {
                for (String name : names) {
                    if (name.equals(pid + ".zip")) {
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** Unpacks the product's bundled UI package; true when it was installed. */
    public Boolean copyAssetDevUiScirptToLocal(Context context, String pid) {
        try {
            InputStream in = context.getAssets().open(ASSET_DEV_RES_FOLDER + File.separator + pid + ".zip");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            ProductUIScriptManager.getInstance().unzip(pid, bos.toByteArray());
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Installs every bundled package whose product has no UI folder yet. */
    public void copyAllAssetDevRes(Context context) {
        try {
            String[] names = context.getAssets().list(ASSET_DEV_RES_FOLDER);
            if (names == null) {
                return;
            }
            for (String name : names) {
                if (name.endsWith(".zip")) {
                    String pid = name.substring(0, name.length() - ".zip".length());
                    if (!new File(BLLet.Controller.queryUIPath(pid)).exists()) {
                        copyAssetDevUiScirptToLocal(context, pid);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
