/*
 * Callbacks through which SelectCategoryPresenter reports the outcome of each category request on
 * the main thread.
 */
package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

/**
 * The product categories to pick from.
 */
public interface ISelectCategoryView extends IBaseMvpView {

    void loadCategorySuccess(List<CategoryInfo> categoryList);

    void loadCategoryFail();
}
