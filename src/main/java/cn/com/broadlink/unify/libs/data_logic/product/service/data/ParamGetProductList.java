package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * Product list request: the products of one category, or all products when categoryid is empty.
 */
public class ParamGetProductList {

    public String categoryid;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }
}
