/*
 * Resolves a QR code that the user types in. It shares CommonQrScanPresenter and the
 * ICommonQrScanMvpView callbacks with the scan screen, but feeds the presenter the trimmed text of
 * an edit field on Confirm instead of a camera result. Success callbacks open the same result
 * pages through QrScanResultHelper and close this screen. Failures show a dialog with no OK action
 * and leave the typed text in place for another try; a network error shows a toast. The presenter
 * is attached in onCreate and detached in onDestroy.
 */
package cn.com.broadlink.unify.app.main.activity.scans;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.presenter.CommonQrScanPresenter;
import cn.com.broadlink.unify.app.main.view.ICommonQrScanMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.List;

/**
 * The text of a QR code typed in by hand, resolved like a scanned one. Confirm stays disabled
 * while the field is empty.
 */
public class CommonQrInputActivity extends TitleActivity implements ICommonQrScanMvpView {

    /**
     * Set by CommonQrInputActivity_MembersInjector during the injection at the start of onCreate,
     * before attachView uses it.
     */
    public CommonQrScanPresenter mCommonQrScanPresenter;

    @BLViewInject(id = R.id.et_qr_code, hintKey = R.string.common_me_scan_input_hint)
    public EditText mEtCode;

    @BLViewInject(id = R.id.btn_confirm, textKey = R.string.common_general_button_confirm)
    public Button mBtnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_qr_input);
        setTitle(R.string.common_me_scan_input_code);
        setBackBlackVisible();
        mCommonQrScanPresenter.attachView(this);
        // Starts disabled because the field is empty at first; the watcher below then keeps the
        // button in step with the text.
        mBtnConfirm.setEnabled(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of whitespace counts as empty: "  " trims to length 0 and keeps
                // Confirm disabled, while " ab " enables it.
                mBtnConfirm.setEnabled(s.toString().trim().length() > 0);
            }
        });
        mBtnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                closeInputMethod();
                // Trimmed the same way as in the watcher, so the code sent has no surrounding
                // spaces and matches the text that enabled the button.
                onQrCodeInput(mEtCode.getText().toString().trim());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCommonQrScanPresenter.detachView();
    }

    /**
     * The code typed in.
     */
    public void onQrCodeInput(String code) {
        mCommonQrScanPresenter.resolveQrCode(code);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public void errorNetwork(String msg) {
        // There is no scanner to restart here, unlike on the scan screen; the user can simply
        // press Confirm again.
        QrScanResultHelper.showNetworkError(msg);
    }

    @Override
    public void qrCodeFailure() {
        // No OK action is passed, because there is no scanner to resume; the screen and the typed
        // code stay as they are.
        QrScanResultHelper.showMessage(this, BLMultiResourceFactory.text(R.string.common_me_scan_code_expired), null);
    }

    @Override
    public void invalidQrCode(String msg) {
        QrScanResultHelper.showMessage(this, msg != null ? msg : BLMultiResourceFactory.text(R.string.common_me_scan_invalid_code), null);
    }

    @Override
    public void isFamilyMember() {
        QrScanResultHelper.showMessage(this, BLMultiResourceFactory.text(R.string.common_me_scan_already_member), null);
    }

    @Override
    public void qrCodeFamilyInfo(String qrCode, BaseDataResult<BLFamilyInfo> result) {
        // Closes only when the family was found; on failure the typed code stays in the field for
        // editing.
        if (QrScanResultHelper.openFamily(this, qrCode, result, null)) {
            back();
        }
    }

    @Override
    public void qrCodeEndpointInfo(String qrCode, List<BLEndpointInfo> endpointList) {
        QrScanResultHelper.openShare(qrCode, endpointList);
        // Share and product results close this screen unconditionally once their page has started.
        back();
    }

    @Override
    public void qrCodeProduct(String pid, String did, String snCode) {
        QrScanResultHelper.openProduct(this, pid, did, snCode);
        back();
    }
}
