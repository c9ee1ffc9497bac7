/*
 * Collects the route strings for the product screens, each built by joining the shared "/product"
 * root with a screen suffix, plus the extra keys and type codes that some of those screens read.
 * The nested holder classes only group constants and are never instantiated here.
 */
package cn.com.broadlink.unify.app.product.constants;

public class ActivityPathProduct {

    /**
     * Public, static and not final, so its value is shared across the process, starts empty and
     * can be reassigned by any code.
     */
    public static String CATEGORY_ID = "";
    /** 配网相关根路径 */
    public static final String PATH = "/product";

    public final class AddDevice {
        /**
         * Resolves to "/product/adddevice"; changing the root PATH above moves every route in this
         * class at once.
         */
        public static final String PATH = ActivityPathProduct.PATH + "/adddevice";
    }

    public final class AddDeviceGuide1 {
        public static final String PATH = ActivityPathProduct.PATH + "/guide1";
    }

    public final class AddDeviceGuide2 {
        public static final String PATH = ActivityPathProduct.PATH + "/guide2";
    }


    public final class AddRemoteDevice {
        /**
         * The suffix differs from the class name: this route is "/product/devicetype".
         */
        public static final String PATH = ActivityPathProduct.PATH + "/devicetype";
    }


    public final class AddVTDevice {
        public static final String PATH = ActivityPathProduct.PATH + "/addVtDevice";
    }

    /*
     * 添加rokuTv设备
     * */
    public final class AddRokuDevice {
        public static final String PATH = ActivityPathProduct.PATH + "/rokudevice";
    }


    public final class AddDeviceRmList {
        public static final String PATH = ActivityPathProduct.PATH + "/rmlist";
    }

    public final class ProductAddList {
        public static final String PATH = ActivityPathProduct.PATH + "/addlist";

        public final class Params {
            /**
             * Key names for extras passed to the add-list screen; TYPE carries one of the
             * ParamsTypeValue codes below.
             */
            public static final String DEVICE_LIST = "deviceList";
            public static final String TYPE = "type";
        }

        public final class ParamsTypeValue {
            /**
             * Integer codes stored under the TYPE key: 0, 1 and 2 are distinct, so a new code must
             * not reuse any of them.
             */
            public static final int AUTO_DISCOVER = 0;
            public static final int FASTCON = 1;
            public static final int PROBE_DISCOVER = 2;
        }
    }

    public final class ProductAdd {
        /**
         * Resolves to "/product/add"; the PRODUCT and DEVICE keys below name the extras this route
         * uses.
         */
        public static final String PATH = ActivityPathProduct.PATH + "/add";

        public final class Params {
            public static final String PRODUCT = "product";
            public static final String DEVICE = "device";
        }
    }

}
