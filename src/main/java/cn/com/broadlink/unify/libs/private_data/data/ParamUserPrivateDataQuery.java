package cn.com.broadlink.unify.libs.private_data.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The users whose private data is asked for.
 */
public class ParamUserPrivateDataQuery {

    public List<String> userids = new ArrayList<>();

    public List<String> getUserids() {
        return userids;
    }

    public void setUserids(List<String> userids) {
        this.userids = userids;
    }
}
