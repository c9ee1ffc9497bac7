package cn.com.broadlink.unify.libs.data_logic.common.country;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;

import java.io.File;

/**
 * The last area data answer (raw JSON text), kept in a file of the app's files folder.
 */
public class AreaDiskCacher implements IAreaDataCache<String> {

    public static final String FILE_NAME = "area_data.json";

    private String path() {
        return new File(BLAppUtils.getApp().getFilesDir(), FILE_NAME).getAbsolutePath();
    }

    @Override
    public synchronized String get() {
        return new File(path()).isFile() ? BLFileIOUtils.readFile2String(path()) : null;
    }

    @Override
    public synchronized void set(String value) {
        BLFileIOUtils.writeFileFromString(path(), value);
    }
}
