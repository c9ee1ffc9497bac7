package cn.com.broadlink.unify.app.main.common.data;

/**
 * One row of the Me tab, read from res/xml/me_settings.xml: its icon and name resources, the
 * route it opens (or "star" for the store page), the id of the online page handed to that route,
 * whether it is a debug-only row, and its gap above in dp.
 */
public class MeTableLabelInfo {

    private int icon;

    private int nameKey;

    private String intentPath;

    private String urlId;

    private boolean debug;

    private int marginTop;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getNameKey() {
        return nameKey;
    }

    public void setNameKey(int nameKey) {
        this.nameKey = nameKey;
    }

    public String getIntentPath() {
        return intentPath;
    }

    public void setIntentPath(String intentPath) {
        this.intentPath = intentPath;
    }

    public String getUrlId() {
        return urlId;
    }

    public void setUrlId(String urlId) {
        this.urlId = urlId;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }
}
