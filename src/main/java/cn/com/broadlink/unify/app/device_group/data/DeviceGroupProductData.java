/*
 * Plain holder of public fields with getters and setters and no logic of its own. The group type
 * adapter reads expand, productState, productInfoList and productMatchMap to decide which rows a
 * category gets and what a product row shows.
 */
package cn.com.broadlink.unify.app.device_group.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One category of the group type list: the category, whether it is expanded, the state of its
 * product request ("load", "success", "fail" or "not_match"), and once loaded its group products,
 * the family devices each group product can hold (pid -> members) and the member pids.
 */
public class DeviceGroupProductData {

    public String categoryId;
    public String name;
    public String link;
    public int rank;
    public boolean expand;
    /**
     * In the adapter, "success" with a non-null productInfoList gives product rows, "fail" a retry
     * row, "load" a loading row, and null or any other value no child row.
     */
    public String productState;
    public List<BLProductInfo> productInfoList;
    /**
     * Keys are product pids; a null map or a missing key shows a count of 0 in the adapter.
     */
    public Map<String, List<BLEndpointInfo>> productMatchMap;
    public ArrayList<String> supportProducts;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getProductState() {
        return productState;
    }

    public void setProductState(String productState) {
        this.productState = productState;
    }

    public List<BLProductInfo> getProductInfoList() {
        return productInfoList;
    }

    /**
     * Takes an ArrayList, while the getter returns it as a plain List.
     */
    public void setProductInfoList(ArrayList<BLProductInfo> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public Map<String, List<BLEndpointInfo>> getProductMatchMap() {
        return productMatchMap;
    }

    public void setProductMatchMap(Map<String, List<BLEndpointInfo>> productMatchMap) {
        this.productMatchMap = productMatchMap;
    }

    public ArrayList<String> getSupportProducts() {
        return supportProducts;
    }

    public void setSupportProducts(ArrayList<String> supportProducts) {
        this.supportProducts = supportProducts;
    }
}
