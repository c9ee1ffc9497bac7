package cn.com.broadlink.unify.libs.notification.model.message;

/**
 * A device that a gateway (masterDid) of a family found and that can be added to it.
 */
public class PushFastconDeviceInfo {

    public String familyID;

    public String masterDid;

    public ClientInfo clientInfo;

    public static class ClientInfo {
        public String did;
        public String pid;

        public String getDid() {
            return did;
        }

        public String getPid() {
            return pid;
        }
    }

    public String getFamilyID() {
        return familyID;
    }

    public String getMasterDid() {
        return masterDid;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }
}
