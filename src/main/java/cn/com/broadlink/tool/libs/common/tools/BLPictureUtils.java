/*
 * Picks the image file in a directory whose width-to-height ratio is closest to the screen ratio
 * from BLSettings. Only image bounds are read, so no pixels are decoded. Files are matched by name
 * prefix, and an explicitly named file is used when no file matches.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.graphics.BitmapFactory;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import java.io.File;

public class BLPictureUtils {

    /**
     * 获取图片宽高比 w/h
     */
    public static float getBitmapFileRatio(File bitmapFile) {
        // A null or missing file returns 0. For example a 1080x1920 image gives 0.5625.
        if (bitmapFile != null && bitmapFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapFile.getPath(), options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            return imageWidth * 1.0f / imageHeight;
        }
        return 0.0F;
    }

    public static String matchScreenSizePic(String path, String startName, String assignName) {
        float BLSettingH = BLSettings.P_HEIGHT;
        float BLSettingW = BLSettings.P_WIDTH;
        float deviceRatio = BLSettingW * 1.0f / BLSettingH;
        File assignPic = null;
        if (assignName != null) {
            String picPath = path + File.separator + assignName;
            assignPic = new File(picPath);
        }
        File destinationPic = assignPic;
        File file = new File(path);

        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                // The 999 starting gap means the first matching file always replaces even an
                // existing assigned file. After that, a file replaces the choice only when its gap
                // is strictly smaller, so on a tie the file listed earlier stays. For example,
                // with a screen ratio of 0.5625, files with ratios 0.5 and 0.75 have gaps 0.0625
                // and 0.1875, and the 0.5 file is chosen.
                float destinationRatio = 999f;
                for (File item : files) {
                    if (!item.isDirectory()) {
                        if (item.getName().startsWith(startName)) {
                            float currentPicRatio = getBitmapFileRatio(item);
                            float absPicRatioVal = Math.abs(deviceRatio - currentPicRatio);
                            if (Math.abs(destinationRatio) > absPicRatioVal || destinationPic == null || !destinationPic.exists()) {
                                destinationRatio = absPicRatioVal;
                                destinationPic = item;
                            }
                        }
                    }
                }
            }


        }
        // If no file matches the prefix, this returns the assigned file's path even when that file
        // does not exist. It returns null only when there is no assigned name and no match.
        if (destinationPic != null) {
            return destinationPic.getAbsolutePath();
        }
        return null;
    }

}
