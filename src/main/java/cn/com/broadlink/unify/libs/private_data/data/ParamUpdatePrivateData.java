/*
 * Plain holder of three public strings, each with a getter and setter; ResultPrivateDataInfo
 * reuses it as the entry type of its list, so query answers come back in this same shape.
 */
package cn.com.broadlink.unify.libs.private_data.data;

/**
 * One key of a family's private data to write or delete.
 */
public class ParamUpdatePrivateData {

    public String familyid;

    public String mkey;

    public String data;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getMkey() {
        return mkey;
    }

    public void setMkey(String mkey) {
        this.mkey = mkey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
