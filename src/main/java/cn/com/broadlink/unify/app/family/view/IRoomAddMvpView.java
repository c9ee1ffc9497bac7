package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

/**
 * A screen that adds a room: told when the name is already taken, and given the cloud's answer.
 */
public interface IRoomAddMvpView extends IBaseMvpView {

    void onExitRoomName();

    BLProgressDialog addRoomProgressDialog();

    void onAddRoomResult(BaseDataResult<DataEditRoom> editRoomBaseDataResult);
}
