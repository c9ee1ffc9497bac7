package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.view.IAppActivateMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Activates the app by scanning its activation code (asked for when the app's function config
 * has scanToActivate and the app is not activated yet). The code can also be typed in. With the
 * "skip" extra the app's launch goes on once the cloud accepted the code.
 */
public class AppActivateScanQRCodeActivity extends CommonQrCodeScanActivity implements IAppActivateMvpView {

    public AppActivatePresenter mAppActivatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_me_activate_title);
        mTvHint.setText(BLMultiResourceFactory.text(R.string.common_me_activate_hint));
        mAppActivatePresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppActivatePresenter.detachView();
    }

    @Override
    public void onQrCodeScanned(String code) {
        mAppActivatePresenter.activate(code);
    }

    @Override
    public void toInputActivity() {
        Intent intent = new Intent(this, AppActivateQRCodeInputActivity.class);
        intent.putExtra("skip", getIntent().getBooleanExtra("skip", false));
        startActivity(intent);
        back();
    }

    @Override
    public void onActivateSuccess() {
        AppActivateQRCodeInputActivity.intoApp(this);
    }

    @Override
    public void onActivateFail(String msg) {
        BLAlertDialog.Builder(this)
                .setMessage(msg)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        mScannerView.startSpot();
                    }
                })
                .show();
    }
}
