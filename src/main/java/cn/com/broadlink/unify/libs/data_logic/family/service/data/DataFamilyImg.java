package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * Answer to a family icon upload: where the cloud keeps the new icon.
 */
public class DataFamilyImg {

    public String iconPath;

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
