package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.product.view.IProductApplianceListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

/**
 * Presenter of the appliance naming screen; the screen names the appliance itself, so the
 * presenter only holds the view while the screen lives.
 */
public class ProductApplianceListPresenter extends IBasePresenter<IProductApplianceListMvpView> {

    public ProductApplianceListPresenter() {
    }
}
