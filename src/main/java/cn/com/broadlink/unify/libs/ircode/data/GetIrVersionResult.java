package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Version of the IR code library and the tag of the match tree a country uses.
 */
public class GetIrVersionResult extends BaseResult {

    public String version;

    public String locatetag;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLocatetag() {
        return locatetag;
    }

    public void setLocatetag(String locatetag) {
        this.locatetag = locatetag;
    }
}
