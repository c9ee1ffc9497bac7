package cn.com.broadlink.unify.libs.data_logic.family.service.data;

/**
 * Answer to creating or joining a family: the family's id and its create time.
 */
public class DataCreatFamily {

    public String familyId;

    public String createTime;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
