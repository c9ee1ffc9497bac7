/*
 * Runs exportBackupGif with the family and endpoint managers on a background AsyncTask and reports
 * success or failure to the view. downloadUserData starts a DownLoadDataTask. onPreExecute raises
 * mInDownloadData and shows a non-cancellable dialog, doInBackground runs the export, and
 * onPostExecute clears the flag and hands the dialog and a boolean to downloadResult. detachView
 * sets the helper's cancelled field.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.os.AsyncTask;

import app.backup.image.DownloadBackupTask;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.view.IDataDownloadMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class DataDownloadPresenter extends IBasePresenter<IDataDownloadMvpView> {

    public BLFamilyDataManager mBLFamilyDataManager;
    public BLEndpointDataManager mEndpointDataManager;

    public DownloadBackupTask mPackageUserDataHelper = null;

    public boolean mInDownloadData = false;

    public DataDownloadPresenter(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
        this.mBLFamilyDataManager = familyDataManager;
        this.mEndpointDataManager = endpointDataManager;

        // The five localized labels are resolved once here, in the language active when the
        // presenter is constructed.
        mPackageUserDataHelper = new DownloadBackupTask(
                BLMultiResourceFactory.text(R.string.common_general_device_account),
                BLMultiResourceFactory.text(R.string.common_general_device_username),
                BLMultiResourceFactory.text(R.string.common_general_device_list),
                BLMultiResourceFactory.text(R.string.common_general_device_name),
                BLMultiResourceFactory.text(R.string.common_general_device_share));
    }

    public void downloadUserData() {
        // Each call starts a new task and nothing here refuses a second one; inDownloadData tells
        // callers whether a download is already running.
        new DownLoadDataTask().execute();
    }

    @Override
    public void detachView() {
        super.detachView();
        mPackageUserDataHelper.cancelled = true;
    }

    /**
     * 正在下载中
     */
    public boolean inDownloadData() {
        return mInDownloadData;
    }

    /**
     * DownLoadDataTask
     */
    public class DownLoadDataTask extends AsyncTask<Void, Void, BaseResult> {
        public BLProgressDialog progressDialog;

        private DownLoadDataTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            mInDownloadData = true;
            progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
            if (progressDialog != null) {
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }
        }

        @Override
        public BaseResult doInBackground(Void... params) {
            // Any exception is printed and turned into a null result, which onPostExecute reports
            // as failure.
            try {
                return mPackageUserDataHelper.exportBackupGif(mBLFamilyDataManager, mEndpointDataManager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(BaseResult baseResult) {
            super.onPostExecute(baseResult);
            mInDownloadData = false;
            if (isViewAttached()) {
                // The dialog is passed to the view rather than dismissed here; a detached view
                // gets nothing, while the flag is still cleared above.
                getMvpView().downloadResult(progressDialog, baseResult != null && baseResult.isSuccess());
            }
        }
    }
}
