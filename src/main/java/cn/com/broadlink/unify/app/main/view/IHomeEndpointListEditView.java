package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * A device list being edited: devices are deleted (or shares left) from it.
 */
public interface IHomeEndpointListEditView extends IProgressDialogMvpView {

    /** The devices that are gone. */
    void onDeleteEndpointSuccess(List<BLEndpointInfo> list);
}
