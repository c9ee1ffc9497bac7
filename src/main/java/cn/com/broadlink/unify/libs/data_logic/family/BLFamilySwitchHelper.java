package cn.com.broadlink.unify.libs.data_logic.family;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * The family the app currently shows. Its id and place are kept by BLFamilyCacheHelper; the
 * family itself is read from the local family table, so it has the latest saved fields.
 */
public final class BLFamilySwitchHelper {

    private BLFamilySwitchHelper() {
    }

    /**
     * The current family, or null when none is chosen or it is no longer stored.
     */
    public static BLFamilyInfo familyInfo() {
        return new DBFamilyHelper(AppDBHelper.class).getFamily(BLFamilyCacheHelper.curtFamilyID());
    }

    public static void switchFamilyID(BLFamilyInfo familyInfo) {
        CurtFamilyInfo info = new CurtFamilyInfo();
        info.setFamilyId(familyInfo.getFamilyId());
        info.setName(familyInfo.getName());
        info.setCountryCode(familyInfo.getCountryCode());
        info.setProvinceCode(familyInfo.getProvinceCode());
        info.setCityCode(familyInfo.getCityCode());
        BLFamilyCacheHelper.setCurtFamilyInfo(info);
    }
}
