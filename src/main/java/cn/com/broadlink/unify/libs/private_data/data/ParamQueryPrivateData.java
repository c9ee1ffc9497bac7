package cn.com.broadlink.unify.libs.private_data.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Which keys of a family's private data to read.
 */
public class ParamQueryPrivateData {

    public List<String> mkeys = new ArrayList<>();

    public List<String> getMkeys() {
        return mkeys;
    }

    public void setMkeys(List<String> mkeys) {
        this.mkeys = mkeys;
    }
}
