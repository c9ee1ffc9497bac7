package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * A device found through a gateway's fastcon scan: its did, product id and the gateway (pDid).
 */
public class FastconEndpointInfo {

    public String did;

    public String pid;

    public String pDid;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }
}
