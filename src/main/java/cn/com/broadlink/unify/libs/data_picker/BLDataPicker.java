package cn.com.broadlink.unify.libs.data_picker;

import android.app.Application;

/**
 * Keeps what the app's usage-data collection is set up with: the application and the licence
 * values of the SDK.
 */
public final class BLDataPicker {

    private static Application sApplication;
    private static String sLicense;
    private static String sLicenseId;

    private BLDataPicker() {
    }

    public static void init(Application application, String license, String licenseId) {
        sApplication = application;
        sLicense = license;
        sLicenseId = licenseId;
    }
}
