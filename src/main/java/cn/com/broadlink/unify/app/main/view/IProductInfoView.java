package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * The product found by a serial number, or the failure to load it.
 */
public interface IProductInfoView extends IProgressDialogMvpView {

    void onProductInfo(BLProductInfo productInfo);

    void onFail();
}
