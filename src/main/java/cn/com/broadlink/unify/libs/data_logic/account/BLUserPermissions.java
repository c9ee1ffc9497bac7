package cn.com.broadlink.unify.libs.data_logic.account;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

/**
 * What the logged-in user may do: a family's administrator (its master) manages it.
 */
public final class BLUserPermissions {

    private BLUserPermissions() {
    }

    public static boolean isFamilyAdmin(BLFamilyInfo familyInfo) {
        return familyInfo != null && familyInfo.getMaster() != null
                && familyInfo.getMaster().equals(BLAccountCacheHelper.userInfo().getUserId());
    }

    /**
     * Whether the user administers the current family.
     */
    public static boolean isAdmin() {
        return isFamilyAdmin(BLFamilySwitchHelper.familyInfo());
    }
}
