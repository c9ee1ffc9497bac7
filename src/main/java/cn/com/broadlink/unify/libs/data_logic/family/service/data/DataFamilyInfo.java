/*
 * Holds the one family that a detail query's answer carries.
 */
package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * Answer to a family detail query.
 */
public class DataFamilyInfo {

    /**
     * Null until it is set or filled from the answer.
     */
    public BLFamilyInfo familyInfo;

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }
}
