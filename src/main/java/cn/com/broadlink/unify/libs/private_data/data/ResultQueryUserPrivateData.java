/*
 * Extends BaseResult with a list of PrivateData entries, each pairing a userid with its data text.
 */
package cn.com.broadlink.unify.libs.private_data.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to a user private data query: one entry per asked user that has data.
 */
public class ResultQueryUserPrivateData extends BaseResult {

    /**
     * Starts empty rather than null, so a fresh result reads as no entries until setData replaces
     * the list.
     */
    public List<PrivateData> data = new ArrayList<>();

    public List<PrivateData> getData() {
        return data;
    }

    public void setData(List<PrivateData> data) {
        this.data = data;
    }

    /**
     * Same two fields as ParamUserPrivateData, so entries read back match the shape that was
     * written.
     */
    public static class PrivateData {

        public String userid;

        public String data;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
