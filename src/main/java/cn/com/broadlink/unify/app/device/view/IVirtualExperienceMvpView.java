package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * View of the virtual experience page: the products offered to try.
 */
public interface IVirtualExperienceMvpView extends IBaseMvpView {

    void onProductList(List<BLProductInfo> list);

    /** The products could not be had from the cloud. */
    void onProductListFailed();
}
