package cn.com.broadlink.unify.app.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.app.main.presenter.AppActivatePresenter;
import cn.com.broadlink.unify.app.main.view.IAppActivateMvpView;

/**
 * Activates the app with its activation code typed in.
 */
public class AppActivateQRCodeInputActivity extends CommonQrInputActivity implements IAppActivateMvpView {

    public AppActivatePresenter mAppActivatePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.common_me_activate_title);
        mAppActivatePresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppActivatePresenter.detachView();
    }

    @Override
    public void onQrCodeInput(String code) {
        mAppActivatePresenter.activate(code);
    }

    @Override
    public void onActivateSuccess() {
        intoApp(this);
    }

    @Override
    public void onActivateFail(String msg) {
        BLToastUtils.show(msg);
    }

    /**
     * After the activation: with "skip" the launch goes on from the start screen, else the
     * screen that asked for the activation is shown again.
     */
    static void intoApp(Activity activity) {
        if (activity.getIntent().getBooleanExtra("skip", false)) {
            activity.startActivity(new Intent(activity, LoadingActivity.class));
        }
        activity.finish();
    }
}
