package cn.com.broadlink.unify.app.multi_language.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.multi_language.presenter.AppResourceDownloadPresenter;
import cn.com.broadlink.unify.app.multi_language.view.IAppResourceDownloadMvpView;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Shown at launch when the phone's language ("language") has no resource on the phone yet: it is
 * downloaded, the app switches to it and goes on (home when logged in, else login). When the
 * download fails the page offers to try again or to go on in the current language.
 */
public class AppResourceDownloadActivity extends BaseActivity implements IAppResourceDownloadMvpView {

    public AppResourceDownloadPresenter mAppResourceDownloadPresenter;

    @BLViewInject(id = R.id.pb_language_download)
    public ProgressBar mProgressBar;
    @BLViewInject(id = R.id.tv_language_download, textKey = R.string.common_general_downloading)
    public TextView mTvStatus;
    @BLViewInject(id = R.id.btn_language_retry, textKey = R.string.common_general_button_reload)
    public Button mBtnRetry;
    @BLViewInject(id = R.id.btn_language_skip, textKey = R.string.common_language_skip)
    public Button mBtnSkip;

    public String mLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_resource_download);
        mLanguage = getIntent().getStringExtra("language");
        mAppResourceDownloadPresenter.attachView(this);
        mBtnRetry.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                download();
            }
        });
        mBtnSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                intoApp();
            }
        });
        download();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppResourceDownloadPresenter.detachView();
    }

    private void download() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvStatus.setText(BLMultiResourceFactory.text(R.string.common_general_downloading));
        mBtnRetry.setVisibility(View.GONE);
        mBtnSkip.setVisibility(View.GONE);
        mAppResourceDownloadPresenter.download(mLanguage);
    }

    @Override
    public void onDownloadSuccess() {
        intoApp();
    }

    @Override
    public void onDownloadFail(Boolean result) {
        mProgressBar.setVisibility(View.GONE);
        mTvStatus.setText(BLMultiResourceFactory.text(result == null
                ? R.string.common_general_network_failure : R.string.common_general_no_result));
        mBtnRetry.setVisibility(View.VISIBLE);
        mBtnSkip.setVisibility(View.VISIBLE);
    }

    private void intoApp() {
        ARouter.getInstance().build(BLAccountCacheHelper.userInfo().isLogin() ? "/common/home" : "/account/login")
                .navigation(this);
        finish();
    }
}
