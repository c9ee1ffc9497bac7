package app.pagestats;

import cn.com.broadlink.base.BLCommonTools;

/**
 * What the tracker is set up with: the app's key (the SDK licence id) and its sign, the MD5 of the
 * licence, by which the statistics server knows the app without the licence itself.
 */
public final class TrackerConfig
{
    public final String appKey;
    public final String sign;

    public TrackerConfig(String license, String licenseId)
    {
        this.appKey = licenseId;
        this.sign = BLCommonTools.md5(String.valueOf(license));
    }
}
