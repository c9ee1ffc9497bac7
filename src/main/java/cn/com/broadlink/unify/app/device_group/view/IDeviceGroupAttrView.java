package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

/**
 * View of the group property page: dissolving the group and opening its member list.
 */
public interface IDeviceGroupAttrView extends IBaseMvpView {

    BLProgressDialog getProgressDialog();

    void onDeleteEndpointSucc();

    /** The group products of the group's category and the pids their members may have. */
    void toDeviceSelectPage(ArrayList<BLProductInfo> groupProducts, ArrayList<String> memberPids);
}
