/*
 * Holds four add-device switches as public booleans, each read back through its own getter; a
 * field that is never set reads as false.
 */
package cn.com.broadlink.unify.common.data;

/**
 * Switches of the add-device pages.
 */
public class ConfigDeviceAdd {

    public boolean irDeviceEntrance, lookingDevicesPage, productList, smartPriority;

    public boolean isIrDeviceEntrance() {
        return irDeviceEntrance;
    }

    public boolean isLookingDevicesPage() {
        return lookingDevicesPage;
    }

    public boolean isProductList() {
        return productList;
    }

    public boolean isSmartPriority() {
        return smartPriority;
    }
}
