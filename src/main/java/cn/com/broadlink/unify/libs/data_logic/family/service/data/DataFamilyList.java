package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The families the current user belongs to, in the cloud's order.
 */
public class DataFamilyList {

    public List<BLFamilyInfo> familyList = new ArrayList<>();

    public List<BLFamilyInfo> getFamilyList() {
        return familyList;
    }

    public void setFamilyList(List<BLFamilyInfo> familyList) {
        this.familyList = familyList;
    }
}
