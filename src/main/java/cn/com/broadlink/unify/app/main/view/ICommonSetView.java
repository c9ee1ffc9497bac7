package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The settings screen: dialogs for saving and cache clearing, and the refresh once the user's
 * private data (show weather) is known.
 */
public interface ICommonSetView extends IProgressDialogMvpView {

    BLProgressDialog clearDataProgressDialog();

    void onQueryPrivateData();
}
