package cn.com.broadlink.unify.common.data;

/**
 * Account switches: mutex (one phone per account at a time), dataDownload (the user may download
 * his data), newUeVersion (the newer login screens).
 */
public class ConfigAccount {

    public boolean mutex, dataDownload, newUeVersion;

    public boolean isMutex() {
        return mutex;
    }

    public boolean isDataDownload() {
        return dataDownload;
    }

    public boolean isNewUeVersion() {
        return newUeVersion;
    }
}
