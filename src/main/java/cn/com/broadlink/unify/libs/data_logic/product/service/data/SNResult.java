/*
 * The answer holds one nested ProductInfo. Callers read did and pid from it after checking that
 * productinfo isn't null.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Answer to a serial-number lookup: the device id and product id the serial number belongs to.
 */
public class SNResult extends BaseResult {

    public ProductInfo productinfo;

    public ProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(ProductInfo productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * This is a separate nested type, not BLProductInfo. It only pairs one device id with one
     * product id.
     */
    public static class ProductInfo {

        public String did;

        public String pid;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }
    }
}
