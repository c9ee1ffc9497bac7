package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.QueryDevApplianceInfoResult;

/**
 * The appliances a device's load can be named after.
 */
public interface IProductApplianceListMvpView extends IBaseMvpView {

    void onStartLoadApplicance();

    void loadApplicanceResult(QueryDevApplianceInfoResult result);
}
