package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The home device list editor as a whole: it saves the edited order.
 */
public interface IHomePageDeviceEditMvpView extends IProgressDialogMvpView {

    void onModifyEndpointListOrderSuccess();
}
