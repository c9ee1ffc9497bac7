package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The data download screen: the dialog shown while the backup image is made, then the outcome.
 */
public interface IDataDownloadMvpView extends IProgressDialogMvpView {

    void downloadResult(BLProgressDialog progressDialog, boolean isSuccess);
}
