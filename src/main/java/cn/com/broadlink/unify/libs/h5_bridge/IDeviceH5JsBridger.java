package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * What a device H5 page asks of the native page that hosts it: the device it controls, where its
 * resources lie, and where the choices the page makes (IFTTT trigger, scene or IFTTT params) go.
 */
public interface IDeviceH5JsBridger {

    /** Folder of the device's H5 resources, the base the page's relative paths resolve against. */
    String deviceH5BasePath();

    /** The device the page controls. */
    BLEndpointInfo endpointInfo();

    /** Opens the device's property page. */
    void devicePropertyPage();

    /** The page picked an IFTTT trigger. */
    void deviceIftttTriggerSelected(String trigger);

    /** The page picked command params (scene command or IFTTT action/condition), as JSON. */
    void deviceIftttParamSelected(String params);
}
