package cn.com.broadlink.unify.libs.h5_bridge.data;

/**
 * Native title bar settings a device UI package ships in navbar.json (or desc.json).
 */
public class NativeTitleInfo {
}
