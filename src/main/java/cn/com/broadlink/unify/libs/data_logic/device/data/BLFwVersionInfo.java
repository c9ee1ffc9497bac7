/*
 * Serializable data holder for one firmware release, with public fields mirrored by getters and
 * setters so a JSON mapper or direct access can fill it. Changelog nests the per-language notes
 * and must stay Serializable too, or serializing the outer object fails.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.io.Serializable;

/**
 * A firmware version the cloud offers for a device type: version number, release date, download
 * url and change log in Chinese and English.
 */
public class BLFwVersionInfo implements Serializable {

    public String version;

    /**
     * Kept as text as received; nothing here parses or checks the date.
     */
    public String date;

    public String url;

    public Changelog changelog;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Changelog getChangelog() {
        return changelog;
    }

    public void setChangelog(Changelog changelog) {
        this.changelog = changelog;
    }

    /**
     * Static nested, so it is created and serialized without an enclosing instance.
     */
    public static class Changelog implements Serializable {

        public String cn;

        public String en;

        public String getCn() {
            return cn;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }
    }
}
