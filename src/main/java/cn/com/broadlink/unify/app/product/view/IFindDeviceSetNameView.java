package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

/**
 * Naming a device that is being added, or renaming an endpoint.
 */
public interface IFindDeviceSetNameView extends IProgressDialogMvpView {

    Context getContext();

    void addSuccess(BLEndpointInfo endpoint);

    void modifyInfoResult(BaseResult result);

    /** The room the device goes to, when the presenter picked it. */
    void updateRoomInfo(BLRoomInfo roomInfo);

    /** Another device of the room has that name. */
    void endpointNameExist();
}
