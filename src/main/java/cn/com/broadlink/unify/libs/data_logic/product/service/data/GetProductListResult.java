/*
 * Carries the product entries as BLProductInfo, the same type the product database package uses.
 * productlist stays null when an answer holds no list, so readers should check it before
 * iterating.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

/**
 * Answer to a product list request.
 */
public class GetProductListResult extends BaseResult {

    public ArrayList<BLProductInfo> productlist;

    public ArrayList<BLProductInfo> getProductlist() {
        return productlist;
    }

    public void setProductlist(ArrayList<BLProductInfo> productlist) {
        this.productlist = productlist;
    }
}
