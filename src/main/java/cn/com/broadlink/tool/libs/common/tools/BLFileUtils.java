package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class BLFileUtils {

    private BLFileUtils() {
    }

    /** True when a regular file is at the path. */
    public static boolean isFileExists(String filePath) {
        return filePath != null && new File(filePath).isFile();
    }

    /** True when anything (file or folder) is at the path. */
    public static boolean isFolderExist(String path) {
        return path != null && new File(path).exists();
    }

    /** A file of the app's assets as UTF-8 text, or null when it is missing. */
    public static String readAssetsFile(Context context, String assetPath) {
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BLFileIOUtils.readStream2String(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies a file of the app's assets to the target path, creating missing folders. An existing
     * target is kept unless overwrite is set. Returns whether the target now holds the copy.
     */
    public static boolean copyAssertFile(Context context, String assetPath, String targetPath, boolean overwrite) {
        File target = new File(targetPath);
        if (target.exists() && !overwrite) {
            return false;
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            BLLogUtils.e("BLFileUtils", "copy asset " + assetPath + ": " + e);
            return false;
        }
    }

    /** Deletes everything inside the folder (files and sub-folders), keeping the folder itself. */
    public static boolean deleteAllInDir(String dirPath) {
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                ok &= deleteRecursively(child);
            }
        }
        return ok;
    }

    /** Deletes the files directly inside the folder; sub-folders stay. */
    public static boolean deleteFilesInDir(String dirPath) {
        File[] children = dirPath == null ? null : new File(dirPath).listFiles();
        boolean ok = true;
        if (children != null) {
            for (File child : children) {
                if (child.isFile()) {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete();
    }
}
