package cn.com.broadlink.base;

/**
 * Stand-in for the vendor device SDK (not served): the cloud URL bases the app hands to the SDK.
 * The SDK's account calls (BLAccount) go to Account's base.
 */
public class BLApiUrls {

    public static class Account {
        private static String sUrlBase;

        public static void setUrlBase(String urlBase) {
            sUrlBase = urlBase;
        }

        public static String urlBase() {
            return sUrlBase;
        }
    }

    public static class Family {
        private static String sUrlBase;
        private static String sPrivateUrlBase;

        public static void setUrlBase(String urlBase) {
            sUrlBase = urlBase;
        }

        public static void setPrivateUrlBase(String urlBase) {
            sPrivateUrlBase = urlBase;
        }

        public static String urlBase() {
            return sUrlBase;
        }

        public static String privateUrlBase() {
            return sPrivateUrlBase;
        }
    }

    public static class APPFront {
        private static String sUrlBase;

        public static void setUrlBase(String urlBase) {
            sUrlBase = urlBase;
        }

        public static String urlBase() {
            return sUrlBase;
        }
    }

    public static class APPManager {
        private static String sUrlBase;

        public static void setUrlBase(String urlBase) {
            sUrlBase = urlBase;
        }

        public static String urlBase() {
            return sUrlBase;
        }
    }

    public static class IRCode {
        private static String sUrlBase;

        public static void setUrlBase(String urlBase) {
            sUrlBase = urlBase;
        }

        public static String urlBase() {
            return sUrlBase;
        }
    }

    /** The page-statistics service; it lives under the app-front base. */
    public static class Pyramid {
        public static String URL_UPLOAD_CONFIG() {
            return APPFront.urlBase() + "/pyramid/config/upload";
        }

        public static String URL_UPLOAD_EVENT() {
            return APPFront.urlBase() + "/pyramid/event/upload";
        }
    }
}
