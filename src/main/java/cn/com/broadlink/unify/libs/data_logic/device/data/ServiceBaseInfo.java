package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * One cloud server the app can use: its id, its host (the base of every HTTP call) and the licence
 * values (licence, licence id, company id) the SDK is started with for it.
 */
public class ServiceBaseInfo {

    public String serverId;

    public String host;

    public String license;

    public String licenseId;

    public String companyId;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
