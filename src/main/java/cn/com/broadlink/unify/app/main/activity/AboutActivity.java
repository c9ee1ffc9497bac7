/*
 * Builds the About screen. It shows a fixed version label, menu rows whose visibility comes from
 * AppFunctionConfigs flags, and an app icon that the activation file's icon can replace. onCreate
 * sets the layout and title before initView, setListener and the debug-mode subscription, because
 * all three use the injected view fields. Row taps either start local activities through explicit
 * Intents or open the "/common/web" route through ARouter with a "url" extra. Tapping the icon
 * goes to AppDebugHelper, and the registered callback shows or hides the debug label whenever the
 * debug state changes.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.gilde.GlideApp;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLSingleItemView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppDebugHelper;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.appactivate.AppActivateFileManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;

/**
 * Registers the screen with ARouter under "/common/about", so other modules can open it by path
 * instead of by class.
 */
@Route(path = "/common/about")
public class AboutActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_app_name, textKey = R.string.app_name)
    public TextView           mTvAppName;
    @BLViewInject(id = R.id.tv_version)
    public TextView           mTvVersion;
    @BLViewInject(id = R.id.tv_debug)
    public TextView           mTvDebugFlag;
    @BLViewInject(id = R.id.siv_download_data, textKey = R.string.common_account_download_data)
    public BLSingleItemView   mSivDownloadData;
    @BLViewInject(id = R.id.siv_privacy_terms, textKey = R.string.common_account_privacy_ptivacyterms)
    public BLSingleItemView   mSivPrivacyTems;
    @BLViewInject(id = R.id.siv_app_info, textKey = R.string.common_me_about_appinfo)
    public BLSingleItemView   mSivAppInfo;
    @BLViewInject(id = R.id.siv_user_agree, textKey = R.string.common_pop_up_first_user_agreement)
    public BLSingleItemView   mSivUserAgree;
    @BLViewInject(id = R.id.siv_broadlink_web, textKey = R.string.common_me_about_broadlink_website)
    public BLSingleItemView   mSivBroadlinkWebSite;
    @BLViewInject(id = R.id.iv_app_icon)
    public ImageView          mIVAppIcon;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(BLMultiResourceFactory.text(R.string.common_me_about));
        setBackBlackVisible();
        initView();
        setListener();
        subcribeAppDebugModeCallBack();
    }

    private void initView() {
        // The version is a fixed literal and is not read from the package info.
        // AboutAppInfoActivity uses the same value, so the two must be changed together.
        mTvVersion.setText("v1.0.3");
        // These calls pass the boolean flag straight in, so they use BLSingleItemView's own
        // boolean overload and not View.setVisibility(int).
        mSivDownloadData.setVisibility(AppFunctionConfigs.account.isDataDownload());
        mSivPrivacyTems.setVisibility(AppFunctionConfigs.more.isPrivacyTerm());
        mSivBroadlinkWebSite.setVisibility(AppFunctionConfigs.more.isOfficicalWebsite());
        if(!AppFunctionConfigs.account.isDataDownload()){//(下载资料和隐私条款 )和 (官方中文网站) 只显示上面的玩家加bottom,下面的单独成一项，要加上
            // Only the website row's position is changed, and only when the download row is
            // hidden. When the download row is shown, the row keeps whatever position it already
            // had.
            mSivBroadlinkWebSite.setPosition("bottom");
        }

        // A custom icon is looked up only when scan-to-activate is enabled. A null or empty path
        // skips loading and keeps the icon from the layout.
        if(AppFunctionConfigs.scanToActivate){
            String icon = AppActivateFileManager.getInstance().aboutAppIcon();
            if(!TextUtils.isEmpty(icon)){
                // Glide reads the icon from the local file and shows pic_logo_app until the load
                // finishes.
                GlideApp.with(this)
                        .load(new File(icon))
                        .placeholder(R.mipmap.pic_logo_app)
                        .into(mIVAppIcon);
            }
        }
    }

    private void setListener() {
        mSivAppInfo.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, AboutAppInfoActivity.class);
                startActivity(intent);
            }
        });

        mSivPrivacyTems.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, PrivacyTermWithdrawActivity.class);
                startActivity(intent);
            }
        });

        // The agreement URL is looked up in OnlineH5UrlManager by its id string and passed to the
        // shared web route as the "url" extra.
        mSivUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/common/web")
                    .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.USER_AGREE"))
                    .navigation();
            }
        });

        mSivDownloadData.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AboutActivity.this, DataDownloadActivity.class);
                startActivity(intent);
            }
        });

        mIVAppIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are only forwarded here. The debug label changes through the callback
                // registered in subcribeAppDebugModeCallBack, not in this handler.
                AppDebugHelper.getInstance().triggerDebugMode();
            }
        });


        mSivBroadlinkWebSite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server info is resolved on each tap, so the website follows whichever server
                // AppServiceManager reports at that moment.
                APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(AboutActivity.this);
                ARouter.getInstance().build("/common/web")
                    .withString("url", serverInfo.getBroadlinkWebSiteUrl())
                    .navigation();
            }
        });
    }

    private void subcribeAppDebugModeCallBack() {
        AppDebugHelper.getInstance().subcribeAppDebugModeCallBack(new AppDebugHelper.AppDebugModeCallBack() {
            @Override
            public void onDebugModeChanged(boolean isDebugMode) {
                // GONE removes the label from the layout entirely, so no blank space is left when
                // debug mode is off.
                mTvDebugFlag.setVisibility(isDebugMode? View.VISIBLE:View.GONE);
            }
        });
    }
}
