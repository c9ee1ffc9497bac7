package cn.com.broadlink.unify.app.main.common.data;

/**
 * One tab of the home screen's bottom menu, read from res/xml/app_table.xml: its label and icon
 * resources and its tab tag.
 */
public class MenuInfo {

    public int text;

    public int icon;

    public String tag;

    public int getText() {
        return text;
    }

    public void setText(int text) {
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
