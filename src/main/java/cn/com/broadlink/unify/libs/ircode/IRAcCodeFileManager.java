package cn.com.broadlink.unify.libs.ircode;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import java.io.File;

/**
 * The folder where the air conditioners' IR code files are kept.
 */
public class IRAcCodeFileManager {

    public static String AC_CODE_PATH;

    /** Sets the folder under the app's files folder and creates it. */
    public static void init() {
        AC_CODE_PATH = BLSettings.BASE_PATH + File.separator + "ircode" + File.separator + "ac";
        new File(AC_CODE_PATH).mkdirs();
    }
}
