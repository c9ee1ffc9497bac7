/*
 * Carries only the product id. cloudUIVersion fills it to ask for a UI package version.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * Product detail request.
 */
public class ParamGetProductDetail {

    public String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
