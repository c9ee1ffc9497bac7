package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

/**
 * Category list request: only categories holding products of these protocols (all when empty).
 */
public class ParamGetCategoryList {

    public List<String> protocols;

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
}
