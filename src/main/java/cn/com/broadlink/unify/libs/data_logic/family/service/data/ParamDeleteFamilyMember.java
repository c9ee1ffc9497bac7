package cn.com.broadlink.unify.libs.data_logic.family.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The user ids to remove from a family.
 */
public class ParamDeleteFamilyMember {

    public List<String> userids = new ArrayList<>();

    public List<String> getUserids() {
        return userids;
    }

    public void setUserids(List<String> userids) {
        this.userids = userids;
    }
}
