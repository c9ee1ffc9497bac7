package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A device id the cloud hands out for a virtual (group) device.
 */
public class DataVirtualDid {

    public String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
