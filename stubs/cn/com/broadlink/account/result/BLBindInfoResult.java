package cn.com.broadlink.account.result;

import cn.com.broadlink.base.BLBaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor device SDK (not served): the third-party accounts (google, wechat,
 * apple...) bound to the logged-in account.
 */
public class BLBindInfoResult extends BLBaseResult {

    private List<BindInfo> bindinfos = new ArrayList<>();

    public List<BindInfo> getBindInfos() {
        return bindinfos;
    }

    public void setBindinfos(List<BindInfo> bindinfos) {
        this.bindinfos = bindinfos;
    }

    public static class BindInfo {

        private String thirdtype;

        private String thirdid;

        public String getThirdType() {
            return thirdtype;
        }

        public void setThirdtype(String thirdtype) {
            this.thirdtype = thirdtype;
        }

        public String getThirdId() {
            return thirdid;
        }

        public void setThirdid(String thirdid) {
            this.thirdid = thirdid;
        }
    }
}
