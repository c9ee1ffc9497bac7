/*
 * Plain bean for the current family, which BLFamilyCacheHelper saves and restores as JSON through
 * fastjson's getters and setters. Any field missing from the saved JSON stays null.
 */
package cn.com.broadlink.tool.libs.common.data_manager.data;

/**
 * The family the app currently shows: its id, name and location codes.
 */
public class CurtFamilyInfo {

    private String familyId;
    private String name;
    private String countryCode;
    private String provinceCode;
    private String cityCode;

    /**
     * curtFamilyID returns this value, so a null here gives the same null id as having no family
     * chosen.
     */
    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
