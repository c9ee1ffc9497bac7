package cn.com.broadlink.unify.app.main.common.data;

/**
 * One page of the first-run guide: its picture and its two texts.
 */
public class AppGuideInfo {

    public int icon;

    public CharSequence title;

    public CharSequence tips;

    public AppGuideInfo(int icon, CharSequence title, CharSequence tips) {
        this.icon = icon;
        this.title = title;
        this.tips = tips;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getTips() {
        return tips;
    }
}
