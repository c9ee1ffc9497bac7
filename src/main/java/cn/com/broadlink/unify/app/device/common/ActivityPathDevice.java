/*
 * Route path strings for the device screens, plus the key names for the arguments each screen
 * reads. Each nested class appends its own segment to the root PATH and may add a Params class of
 * keys, so callers use ActivityPathDevice.H5.PATH or H5.Params.DID instead of literals. The
 * classes hold only static constants.
 */
package cn.com.broadlink.unify.app.device.common;

/**
 * 设备activity跳转path
 */
public class ActivityPathDevice {

    /**
     * Root prefix for every nested PATH; for example H5.PATH resolves to "/device" + "/h5" =
     * "/device/h5", so changing this value moves every path below.
     */
    public static final String PATH = "/device";

    /**
     * 分享
     */
    public final class DeviceShareInfo {

        public static final String PATH = ActivityPathDevice.PATH + "/share";

        public final class Params {
            public static final String ENDPOINT_INFO_LIST = "endpointInfoList";
            public static final String QR_CODE            = "qrCode";
        }
    }

    /**
     * 设备详情
     */
    public final class Attribute {

        public static final String PATH = ActivityPathDevice.PATH + "/attribute";

        public final class Params {
            public static final String DID        = "did";
            public static final String DEVICEINFO = "deviceInfo";
        }
    }

    /**
     * 设备H5
     */
    public final class H5 {

        public static final String PATH = ActivityPathDevice.PATH + "/h5";

        public final class Params {
            /**
             * The key "did" has this same value in every Params class here, so a value stored
             * under one of these constants matches all the others.
             */
            public static final String DID          = "did";
            /**
             * Keys are case-sensitive, so a reader must use "callBackUrl" with its capital B.
             */
            public static final String CALLBACK_URL = "callBackUrl";
            public static final String DEVICEINFO   = "deviceInfo";
            public static final String URL_PARAMS   = "urlParams";
            public static final String ACTION       = "action";
        }
    }


    /**
     * 设备分享属性
     */
    public final class ShareAttribute {

        public static final String PATH = ActivityPathDevice.PATH + "/shareAttribute";

        public final class Params {
            public static final String DID = "did";
        }
    }


    /**
     * 虚拟体验
     */
    public final class VirtualExperience {

        /**
         * Has no Params class, so no argument keys are declared for this path.
         */
        public static final String PATH = ActivityPathDevice.PATH + "/virtualExperience";
    }


    /**
     * 无障碍权限设置
     */
    public final class AccessibilityPermissionSet {

        public static final String PATH = ActivityPathDevice.PATH + "/accessibilityPermissionSet";

        public final class Params {
            public static final String DID = "did";
        }
    }


    /**
     * 设备分组设置
     */
    public final class DeviceVGroupSet {

        /**
         * The segment is "/vGroupSet", not the class name, giving "/device/vGroupSet".
         */
        public static final String PATH = ActivityPathDevice.PATH + "/vGroupSet";

        public final class Params {
            public static final String DID   = "did";
            public static final String GROUP = "group";
        }
    }

    /**
     * 设备虚拟分组列表
     */
    public final class DeviceVGroupList {

        public static final String PATH = ActivityPathDevice.PATH + "/vGroupList";

        public final class Params {
            public static final String DID = "did";
        }
    }
}
