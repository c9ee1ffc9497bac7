/*
 * Screen that lets the user download their account data through DataDownloadPresenter. onCreate
 * injects the presenter, attaches this activity as its view and wires the download button. A tap
 * checks the storage permission group, asks for it if needed, and calls the presenter only once it
 * is granted. The presenter gets its dialog from progressDialog and reports back through
 * downloadResult, while the back key is ignored for as long as the presenter says a download is
 * running.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.DataDownloadPresenter;
import cn.com.broadlink.unify.app.main.view.IDataDownloadMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import java.util.List;

/**
 * 下载用户数据
 *
 */
public class DataDownloadActivity extends TitleActivity implements IDataDownloadMvpView {

    public DataDownloadPresenter  mDataDownloadPresenter;

    @BLViewInject(
        id = R.id.tv_download_tile,
        textKey = R.string.common_account_download_data)
    public TextView       mTvTile;

    @BLViewInject(
        id = R.id.tv_download_hint,
        textKey = R.string.common_account_download_data_tip)
    public TextView       mTvTip;

    @BLViewInject(
        id = R.id.btn_download,
        textKey = R.string.common_account_download_data_title)
    public Button         mBtnDownload;

    /**
     * 下载用户数据，需要存储权限
     */
    private void downloadUserData() {
        // When storage is already granted the presenter is called at once; otherwise the request
        // is asynchronous and the download starts only from onGranted.
        if (!BLAppPermissionUtils.isGranted(new String[]{Manifest.permission_group.STORAGE})) {
            BLAppPermissionUtils.permission(Manifest.permission_group.STORAGE)
                    .callback(new BLAppPermissionUtils.FullCallback() {

                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            mDataDownloadPresenter.downloadUserData();
                        }

                        // A denial does nothing: no message is shown and no download starts, so
                        // the user has to tap the button again.
                        @Override
                        public void onDenied(List<String> permissionsRevoked, List<String> permissionsDenied) {

                        }
                    })
                    .request();
        } else {
            mDataDownloadPresenter.downloadUserData();
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        mBtnDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                downloadUserData();
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_account_download_data_ing));
    }

    @Override
    public void downloadResult(BLProgressDialog blProgressDialog, boolean isSuccess) {
        // On success the same progress dialog shows the success text with a tick icon; on failure
        // the dialog is dismissed first and a separate toast reports the error.
        if(isSuccess) {
            blProgressDialog.toastShow(BLMultiResourceFactory.text(R.string.common_account_download_data_sccuss), R.mipmap.icon_toast_right);
        }else{
            blProgressDialog.dismiss();
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_download_data_fail));
        }
    }

    @Override
    public void onBackPressed() {
        // While inDownloadData returns true the back press is swallowed, so the screen cannot be
        // left with the back key during a download.
        if(!mDataDownloadPresenter.inDownloadData()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so mDataDownloadPresenter is set before attachView and setListener
        // use it further down.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_account_download_data);
        setContentView(R.layout.activity_download_data);
        setBackBlackVisible();
        mDataDownloadPresenter.attachView(this);
        setListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate so the presenter no longer holds this view after the
        // screen ends.
        mDataDownloadPresenter.detachView();
    }
}
