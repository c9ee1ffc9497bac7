/*
 * Callbacks by which a group-type screen receives product-list results (success, error or no
 * match, each carrying DeviceGroupProductData), loading-indicator changes and category lists
 * through updateView.
 */
package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.unify.app.device_group.data.DeviceGroupProductData;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.CategoryInfo;

import java.util.List;

public interface IGroupTypeView extends IBaseMvpView {
    void getProductListSuccess(DeviceGroupProductData deviceGroupProductData);

    void getProductListError(DeviceGroupProductData deviceGroupProductData);

    void getProductNoMatch(DeviceGroupProductData deviceGroupProductData);

    void dismissLoading();

    void showLoading();

    void updateView(List<CategoryInfo> list);
}
