package cn.com.broadlink.unify.app.widget.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

import java.util.List;

/**
 * The widget's device picker: the family shown, and the loading of its devices.
 */
public interface IWidgetCreateSelectDeviceMvpView extends IBaseMvpView {

    void onFamily(BLFamilyInfo familyInfo);

    void onStartLoadData();

    /** The family's devices that can be chosen; null when loading failed. */
    void onLoadCompleted(List<BLEndpointInfo> data);
}
