/*
 * Runs the camera scanner while the screen is in the foreground and hands each decoded string to
 * CommonQrScanPresenter, which reports back through the ICommonQrScanMvpView methods below. Each
 * success callback opens the family, share or product page through QrScanResultHelper and closes
 * this screen. Failures show a dialog whose OK restarts the scanner through mScanAgain. A network
 * error shows a toast and restarts the scanner straight away. The presenter is attached in
 * onCreate and detached in onDestroy, so it is bound to this view between those two calls.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import standin.camera.QrScannerView;

/**
 * Scans a QR code with the camera: a family invitation (family://), devices shared with me
 * (deviceShare://) or a product's serial number (sn://) opens its page; the code can also be
 * typed in. Scanning goes on after a code that leads nowhere.
 */
@Route(path = "/common/scanQRCode")
public class CommonQrCodeScanActivity extends TitleActivity implements ICommonQrScanMvpView {

    /**
     * Set by CommonQrCodeScanActivity_MembersInjector; onCreate uses it right after injection, so
     * it must be filled by then.
     */
    public CommonQrScanPresenter mCommonQrScanPresenter;

    @BLViewInject(id = R.id.qr_scanner_view)
    public QrScannerView mScannerView;

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_me_scan_hint)
    public TextView mTvHint;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_me_scan_input_code)
    public Button mBtnInput;

    /**
     * Passed as the OK action of every failure dialog on this screen, so closing the dialog
     * resumes scanning; the success paths don't need it because they leave the screen.
     */
    private final BLAlertDialog.OnBLDialogBtnListener mScanAgain = new BLAlertDialog.OnBLDialogBtnListener() {
        @Override
        public void onClick(Button button) {
            mScannerView.startSpot();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_qr_code_scan);
        setTitle(R.string.common_main_scan);
        setBackBlackVisible();
        // The presenter gets its view here, before any scan can happen, since scanning only starts
        // in onResume.
        mCommonQrScanPresenter.attachView(this);
        mScannerView.setDelegate(new QrScannerView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                onQrCodeScanned(result);
            }
        });
        mBtnInput.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toInputActivity();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning starts on every resume and stops on every pause, so it only runs while the
        // screen is visible; a dialog's OK calls startSpot again without a resume.
        mScannerView.startSpot();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopSpot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detached only after the base teardown has run, so the presenter has no view from this
        // point on.
        mCommonQrScanPresenter.detachView();
    }

    /**
     * A code read by the camera.
     */
    public void onQrCodeScanned(String code) {
        mCommonQrScanPresenter.resolveQrCode(code);
    }

    /**
     * Opens the screen where the code is typed in; it goes on from there.
     */
    public void toInputActivity() {
        // back() closes the scanner, so the input screen takes its place instead of sitting above
        // it.
        startActivity(new Intent(this, CommonQrInputActivity.class));
        back();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Each call builds a new dialog tied to this activity.
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void errorNetwork(String msg) {
        // A toast has no button to wait for, unlike the dialog failures, so the scanner is
        // restarted at once.
        QrScanResultHelper.showNetworkError(msg);
        mScannerView.startSpot();
    }

    @Override
    public void qrCodeFailure() {
        QrScanResultHelper.showMessage(this, BLMultiResourceFactory.text(R.string.common_me_scan_code_expired), mScanAgain);
    }

    @Override
    public void invalidQrCode(String msg) {
        // A message from the presenter is used first; a null message falls back to the generic
        // invalid-code text.
        QrScanResultHelper.showMessage(this, msg != null ? msg : BLMultiResourceFactory.text(R.string.common_me_scan_invalid_code), mScanAgain);
    }

    @Override
    public void isFamilyMember() {
        QrScanResultHelper.showMessage(this, BLMultiResourceFactory.text(R.string.common_me_scan_already_member), mScanAgain);
    }

    @Override
    public void qrCodeFamilyInfo(String qrCode, BaseDataResult<BLFamilyInfo> result) {
        // Only a successful lookup closes this screen. On false the screen stays open, and any
        // dialog that openFamily shows carries mScanAgain.
        if (QrScanResultHelper.openFamily(this, qrCode, result, mScanAgain)) {
            back();
        }
    }

    @Override
    public void qrCodeEndpointInfo(String qrCode, List<BLEndpointInfo> endpointList) {
        // Share results always close the screen once their page has started; a null endpoint list
        // still opens the share page, with an empty list.
        QrScanResultHelper.openShare(qrCode, endpointList);
        back();
    }

    @Override
    public void qrCodeProduct(String pid, String did, String snCode) {
        // Product results also close the screen unconditionally after ProductInfoActivity is
        // started with the pid, did and serial code.
        QrScanResultHelper.openProduct(this, pid, did, snCode);
        back();
    }
}
