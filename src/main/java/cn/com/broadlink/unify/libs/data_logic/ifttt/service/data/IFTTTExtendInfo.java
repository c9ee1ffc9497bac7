package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Display settings of a linkage: its background picture.
 */
public class IFTTTExtendInfo {

    public String background;

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
