package cn.com.broadlink.unify.libs.data_logic.device.db.data;

/**
 * Endpoint settings kept in the endpoint's extend JSON: its place in the device list and whether
 * the device is locked against being added by other phones.
 */
public class BLEndpointExtendInfo {

    public int order;

    public boolean lock;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
