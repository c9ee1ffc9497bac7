package cn.com.broadlink.unify.libs.data_logic.scene.service.data;

/**
 * A scene category: its id (a scene's typeId), name and icon, the group it is shown in (tag) and
 * its place in the list (horder).
 */
public class SceneClassifyInfo {

    public String id;

    public String name;

    public String icon;

    public String tag;

    public int horder;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getHorder() {
        return horder;
    }

    public void setHorder(int horder) {
        this.horder = horder;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
