/*
 * Carries the category list next to whatever BaseResult holds. categorylist stays null until it is
 * set or filled from an answer.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * Answer to a category list request.
 */
public class GetCategoryResult extends BaseResult {

    public List<CategoryInfo> categorylist;

    public List<CategoryInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<CategoryInfo> categorylist) {
        this.categorylist = categorylist;
    }
}
