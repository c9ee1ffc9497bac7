package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.List;

/**
 * Shows the groups (loads) a product's profile lists.
 */
public interface IDeviceGroupListSetMvpView extends IBaseMvpView {

    void onLoadDeviceGroupSuccess(List<BLProductProfileInfo.GroupInfo> groups);
}
