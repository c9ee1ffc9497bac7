package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * The member who becomes the family's administrator.
 */
public class ParamFamilyAdminTransfer {

    public String newmaster;

    public String getNewmaster() {
        return newmaster;
    }

    public void setNewmaster(String newmaster) {
        this.newmaster = newmaster;
    }
}
