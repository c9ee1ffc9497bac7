package cn.com.broadlink.unify.libs.data_logic.appactivate;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The app's activation state. Activating (by QR code) saves an activation file and, when the
 * activation brings one, the About-page icon into the activation folder; the app counts as
 * activated only while that file is there.
 */
public class AppActivateFileManager {

    public static final String FOLDER = "activate";
    public static final String ACTIVATE_FILE = "activate.json";
    public static final String ICON_FILE = "about_icon.png";

    private static final AppActivateFileManager INSTANCE = new AppActivateFileManager();

    public static AppActivateFileManager getInstance() {
        return INSTANCE;
    }

    private File folder() {
        return new File(BLSettings.BASE_PATH, FOLDER);
    }

    public boolean isAppActivate() {
        File file = new File(folder(), ACTIVATE_FILE);
        return file.isFile() && file.length() > 0;
    }

    /**
     * The saved About-page icon file, "" when there is none.
     */
    public String aboutAppIcon() {
        File icon = new File(folder(), ICON_FILE);
        return icon.isFile() ? icon.getAbsolutePath() : "";
    }

    /**
     * Saves an activation the cloud accepted, with its About-page icon when it brings one.
     */
    public boolean saveActivate(String activateJson, byte[] icon) {
        File folder = folder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        return (icon == null || write(new File(folder, ICON_FILE), icon))
                && write(new File(folder, ACTIVATE_FILE), activateJson.getBytes(StandardCharsets.UTF_8));
    }

    private boolean write(File file, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
