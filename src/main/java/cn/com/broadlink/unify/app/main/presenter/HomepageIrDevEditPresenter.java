/*
 * Backs the editor's IR device page, whose devices exist only on the phone. deviceList reads the
 * family data model's IR list. deleteDevice runs the local delete on an io thread in a Completable
 * and reports on the main thread. The progress dialog is taken once at the start, and every
 * outcome dismisses it.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevEditView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.ircode.db.dao.IrDeviceInfoDao;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The IR devices in the device list editor. They live on the phone only, so deleting one removes
 * it, its channels and its codes from the local store.
 */
public class HomepageIrDevEditPresenter extends IBasePresenter<IHomepageIrDevEditView> {

    public HomepageIrDevEditPresenter() {
    }

    /** The current family's IR devices, the list the home page shows. */
    public List<IRDeviceInfo> deviceList() {
        // The model's list is returned as is, with no copy made here.
        return HomeFamilyDataModel.getInstance().getIrDeviceList();
    }

    public void deleteDevice(final IRDeviceInfo deviceInfo) {
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        addDisposable(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // A new DAO is built for each delete; whatever the delete removes beyond the
                // device itself is up to deleteIrDevice.
                new IrDeviceInfoDao(OpenHelperManager.getHelper(BLAppUtils.getApp(), AppDBHelper.class)).deleteIrDevice(deviceInfo);
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action() {
              @Override
              public void run() {
                  if (progressDialog != null) {
                      progressDialog.dismiss();
                  }
                  if (isViewAttached()) {
                      // The same object that was passed in is handed back, so the view can find it
                      // in its list.
                      getMvpView().onDeleteSuccess(deviceInfo);
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) {
                  if (progressDialog != null) {
                      progressDialog.dismiss();
                  }
                  // Any failure, even a local database one, shows the network-failure text.
                  BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
              }
          }));
    }
}
