/*
 * Wraps one BLProductInfo next to whatever BaseResult holds. productinfo stays null until it is
 * set or filled from an answer, so check it before use.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * Answer to a product detail request.
 */
public class ProductInfoResult extends BaseResult {

    public BLProductInfo productinfo;

    public BLProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(BLProductInfo productinfo) {
        this.productinfo = productinfo;
    }
}
