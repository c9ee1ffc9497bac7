package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

/**
 * Stand-in for the vendor device SDK (not served): the answer of an icon upload, the new icon URL.
 */
public class BLModifyUserIconResult extends BLBaseResult {

    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
