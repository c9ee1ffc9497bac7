package cn.com.broadlink.unify.libs.data_logic.operation.data;

/**
 * The launch-screen operation picture: where the cloud serves it (picture), the local copy
 * shown at start (launchPicture), the page a tap opens, and when it may be shown (times in
 * milliseconds, 0 = no bound).
 */
public class AppLaunchInfo {

    public String picture;

    public String launchPicture;

    public String hyperlink;

    public long startTime;

    public long endTime;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLaunchPicture() {
        return launchPicture;
    }

    public void setLaunchPicture(String launchPicture) {
        this.launchPicture = launchPicture;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
