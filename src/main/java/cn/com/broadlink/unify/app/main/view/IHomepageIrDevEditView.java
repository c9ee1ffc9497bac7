package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

/**
 * The IR device list being edited.
 */
public interface IHomepageIrDevEditView extends IProgressDialogMvpView {

    void onDeleteSuccess(IRDeviceInfo deviceInfo);
}
