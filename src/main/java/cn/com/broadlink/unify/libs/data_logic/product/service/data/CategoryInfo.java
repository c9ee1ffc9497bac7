/*
 * A plain bean for one category entry. All fields are public, and each getter and setter reads or
 * writes its field directly.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * A product category of the catalogue: id, name, icon link and display rank.
 */
public class CategoryInfo {

    public String categoryid;

    public String name;

    public String link;

    /**
     * rank defaults to 0 when it isn't set. Nothing in this class sorts by it.
     */
    public int rank;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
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
}
