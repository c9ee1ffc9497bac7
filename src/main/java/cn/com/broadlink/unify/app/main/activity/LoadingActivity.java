/*
 * Launch screen that starts device probing, records a notification message id, picks the branding
 * layout and then leaves routing to LoadingPresenter. The presenter decides where to go and calls
 * one of the to...Activity methods, each starting its target and then calling back(). Pause,
 * resume and restart are forwarded to the presenter, and an operation ad with a skip countdown can
 * be shown while it waits. The presenter is injected and attached before init, and init runs again
 * when the activity for REQ_PIVACY_TERAM_WITHDRAW returns RESULT_OK.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.SelectCountryServerActivity;
import cn.com.broadlink.unify.app.account.common.CountryZipCodeProvider;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.presenter.LoadingPresenter;
import cn.com.broadlink.unify.app.main.view.ILoadingMvpView;
import cn.com.broadlink.unify.app.multi_language.activity.AppResourceDownloadActivity;
import cn.com.broadlink.unify.app.push.tools.NotificationUtils;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.common.BLNightModeManger;
import cn.com.broadlink.unify.libs.data_logic.operation.data.AppLaunchInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

import java.io.File;

public class LoadingActivity extends BaseActivity implements ILoadingMvpView {

    /**
     * Request code matched in onActivityResult; only an OK result for it re-runs the presenter's
     * init.
     */
    public static final int    REQ_PIVACY_TERAM_WITHDRAW = 0x3E9;
    @BLViewInject(id = R.id.tv_load_title)
    public TextView            mTvLoadTitle;
    @BLViewInject(id = R.id.tv_load_sub)
    public TextView            mTvLoadSub;
    @BLViewInject(id = R.id.iv_loading)
    public ImageView           mIVLoading;
    @BLViewInject(id = R.id.load_layout)
    public LinearLayout        loadLayout;
    @BLViewInject(id = R.id.runlucky_layout)
    public LinearLayout        runluckyLayout;
    @BLViewInject(id = R.id.runlucky_logo)
    public ImageView           runluckyLogo;
    /**
     * Filled by LoadingActivity_MembersInjector during ActivityHelper.inject in onCreate.
     */
    public LoadingPresenter    mLoadingPresenter;

    private void initData(Intent intent) {
        ((UnifyApplication) mApplication).startSDKDeviceProbe();
        String messageId = intent.getStringExtra("INTENT_MESSAGE_ID");
        // Stores the message id only when it is non-empty; a launch without the extra leaves
        // PushMessagePool unchanged.
        if (!TextUtils.isEmpty(messageId)) {
            PushMessagePool.getInstance().setOpenMessage(messageId);
        }
        CountryZipCodeProvider.getInstance().destory();
        NotificationUtils.createNotificationChannel(this);
    }

    private void initView() {
        // The view is attached before init so any callback made during init has a view to reach.
        mLoadingPresenter.attachView(this);
        mLoadingPresenter.init(LoadingActivity.this);

        // A neutral setting of "1" shows the alternate logo layout and hides the standard one; any
        // other value shows the standard title and subtitle.
        if(APPSettingConfig.info().getNeutral().equals("1")){
            loadLayout.setVisibility(View.GONE);
            runluckyLayout.setVisibility(View.VISIBLE);
            // A phone language containing "zh" gets the cn logo, all others the en logo.
            if(BLPhoneUtils.getLanguage().contains("zh")){
                runluckyLogo.setImageResource(R.mipmap.pic_loading_logo_runlucky_cn);
            }else{
                runluckyLogo.setImageResource(R.mipmap.pic_loading_logo_runlucky_en);
            }

        }else{
            loadLayout.setVisibility(View.VISIBLE);
            runluckyLayout.setVisibility(View.GONE);
            mTvLoadTitle.setText(BLMultiResourceFactory.text(R.string.common_loading_platform));
            mTvLoadSub.setText(BLMultiResourceFactory.text(R.string.common_loading_ad_netural));

        }

    }

    /**
     * Shared path for targets that need no extras: start the target, then call back() on this
     * screen.
     */
    private void toActivity(Class tClass) {
        Intent intent = new Intent();
        intent.setClass(this, tClass);
        startActivity(intent);
        back();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any other request code, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_PIVACY_TERAM_WITHDRAW:
                    mLoadingPresenter.init(LoadingActivity.this);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection and night mode are set before super.onCreate, so the presenter exists and the
        // mode is in effect when the base activity is created.
        ActivityHelper.inject(this);
        BLNightModeManger.getInstance().initNightMode(this, AppFunctionConfigs.setting.isNightModeEnable());
        super.onCreate(savedInstanceState);
        // initData runs before initView, so probing and the stored message id are in place before
        // the presenter's init starts routing.
        initData(getIntent());
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoadingPresenter.detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is told the screen is paused, and onResume clears the flag again.
        mLoadingPresenter.setOnPause(true);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to this screen, for example from the ad link, calls the no-argument exit
        // overload.
        mLoadingPresenter.exitLaunchToExitPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        mLoadingPresenter.setOnPause(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshSkipView(final int delayTime) {
        // Runs on the UI thread so the caller may be on any thread. With delayTime 3 the skip
        // label reads "3 " followed by the localized skip text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView) findViewById(R.id.tv_skip)).setText((delayTime + " " + BLMultiResourceFactory.text(R.string.common_start_page_button_skip)));
            }
        });
    }

    @Override
    public void showOperationAd(final AppLaunchInfo info) {
        ImageView ivAd = (ImageView) findViewById(R.id.iv_ad);
        findViewById(R.id.ll_ad).setVisibility(View.VISIBLE);
        // getLaunchPicture is used as a local file path, not a URL.
        GlideApp.with(LoadingActivity.this).load(new File(info.getLaunchPicture())).into(ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the ad opens its hyperlink with an ACTION_VIEW intent only when the link
                // is non-empty; otherwise the tap does nothing.
                if (!TextUtils.isEmpty(info.getHyperlink())) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(info.getHyperlink());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        ((TextView) findViewById(R.id.tv_skip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip button calls the exit overload with true, unlike onRestart, which uses
                // the no-argument one.
                mLoadingPresenter.exitLaunchToExitPage(true);
            }
        });
    }

    @Override
    public void toAccountLoginActivity() {
        toActivity(AccountLoginActivity.class);
    }

    @Override
    public void toAppActivateActivity() {
        // Cannot use toActivity because the activation screen needs the "skip" extra set to true.
        Intent intent = new Intent();
        intent.putExtra("skip", true);
        intent.setClass(this, AppActivateScanQRCodeActivity.class);
        startActivity(intent);
        back();
    }

    @Override
    public void toAppResDownloadActivity(String language) {
        // Passes the language string to the download screen under the "language" extra.
        Intent intent = new Intent(this, AppResourceDownloadActivity.class);
        intent.putExtra("language", language);
        startActivity(intent);
        back();
    }

    @Override
    public void toAppServerSelectActivity() {
        toActivity(SelectCountryServerActivity.class);

    }

    @Override
    public void toGuideActivity() {
        toActivity(GuideActivity.class);
    }

    @Override
    public void toHomeActivity() {
        toActivity(HomepageActivity.class);
    }

    @Override
    public void toRestartActivity() {
        // Launches LoadingActivity again through the base class's restartActivity.
        restartActivity(LoadingActivity.class);

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_loading;
    }

    @Override
    public void showPricyDialog() {

    }

}
