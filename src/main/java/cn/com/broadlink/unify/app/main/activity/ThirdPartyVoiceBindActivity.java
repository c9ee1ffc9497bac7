/*
 * Links the user's account with a voice assistant, either Alexa or Google, chosen by the "url"
 * extra. onCreate injects the dependencies, attaches the linking presenter, sets the texts and
 * images for the chosen type and the cached devices, wires the buttons, and then checks the launch
 * intent for an Alexa return code. onNewIntent repeats that check so a return from the Alexa app
 * can finish linking on this same instance. The presenter reports the outcome through
 * onLinkingCompleted: success opens the success page and leaves, and failure shows an error
 * dialog.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLEncryptUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.BuildConfig;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.SkillTools;
import cn.com.broadlink.unify.app.main.presenter.SkillApp2AppAccountLinkingPresenter;
import cn.com.broadlink.unify.app.main.view.ISkillApp2AppAccountLinkingMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import app.common.route.util.RouteNavigator;

import java.util.List;

import javax.inject.Inject;

/**
 * The route path lets ARouter and RouteNavigator open this page by path.
 */
@Route(path = "/common/bind_path")
public class ThirdPartyVoiceBindActivity extends TitleActivity implements ISkillApp2AppAccountLinkingMvpView {

    @Inject
    public SkillApp2AppAccountLinkingPresenter mSkillApp2AppAccountLinkingPresenter;

    /**
     * Compared case-insensitively with mThirdType; any other value, including null, is treated as
     * the Google type.
     */
    public static final String THIRD_TYPE_ALEXA  = "alexa";
    public static final String THIRD_TYPE_GOOGLE = "google";

    public String mThirdType;

    @BLViewInject(id = R.id.img_require)
    public ImageView  mImgRequire;
    @BLViewInject(id = R.id.img_locate_tip)
    public ImageView  mImgLocateTip;
    @BLViewInject(id = R.id.img_dev_tip)
    public ImageView  mImgDevTip;
    @BLViewInject(id = R.id.tv_locate_tip, textKey = R.string.common_third_party_europe)
    public TextView   mTvLocateTip;
    @BLViewInject(id = R.id.tv_dev_tip, textKey = R.string.common_third_party_device)
    public TextView   mTvDevTip;
    @BLViewInject(id = R.id.btn_link, textKey = R.string.common_third_party_button_link)
    public Button     mBtnLink;
    @BLViewInject(id = R.id.tv_download)
    public TextView   mTvDownload;
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_third_party_require)
    public TextView   mTvTitle;

    @Inject
    public BLEndpointDataManager mBlEndpointMangaer;

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSkillApp2AppAccountLinkingPresenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the presenter and endpoint manager are set
        // before attachView and initView use them.
        ActivityHelper.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_party_voice_bind);
        mSkillApp2AppAccountLinkingPresenter.attachView(this);
        initData();
        initView();
        setListener();
        // The first launch may already carry a return code, so the same check runs here and in
        // onNewIntent.
        intent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intent(intent);
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * A null code means the intent carries no Alexa reply, and in that case nothing is sent to the
     * presenter.
     */
    private void intent(Intent intent) {
        String acceptCode = SkillTools.parseAlexaAppReturnCode(intent);
        if (acceptCode != null) {
            mSkillApp2AppAccountLinkingPresenter.alexaApp2AppAccountLinking(acceptCode);
        }
    }

    private void initData() {
        // The type travels in an extra named "url", for example "alexa".
        mThirdType = getIntent().getStringExtra("url");
    }

    private void initView() {
        setBackBlackVisible();
        // Calling equalsIgnoreCase on the constant means a null mThirdType falls into the Google
        // branch without throwing.
        if (THIRD_TYPE_ALEXA.equalsIgnoreCase(mThirdType)) {
            setTitle(BLMultiResourceFactory.text(R.string.common_third_party_bind_title, BLMultiResourceFactory.text(R.string.common_third_party_service_alexa)));
            mImgRequire.setImageResource(R.mipmap.pic_alexa_app);
            mTvDownload.setText(BLMultiResourceFactory.text(R.string.common_third_party_button_download_app, BLMultiResourceFactory.text(R.string.common_third_party_service_alexa)));
        } else {
            setTitle(BLMultiResourceFactory.text(R.string.common_third_party_bind_title, BLMultiResourceFactory.text(R.string.common_third_party_service_google)));
            mImgRequire.setImageResource(R.mipmap.pic_service_google);
            mTvDownload.setText(BLMultiResourceFactory.text(R.string.common_third_party_button_download_app, BLMultiResourceFactory.text(R.string.common_third_party_service_google)));
        }

        // The link button is enabled only when the cached device list is not empty and holds at
        // least one non-RM device; for example, [RM, RM] disables it and [RM, other] enables it.
        boolean enable = true;

        List<BLEndpointInfo> bleEndpointInfos = mBlEndpointMangaer.endpointCacheList();
        if (bleEndpointInfos.size() == 0) {
            mTvDevTip.setText(BLMultiResourceFactory.text(R.string.common_third_party_no_device));
            mImgDevTip.setImageResource(R.mipmap.pic_service_nodevice);
            enable = false;
        } else if (!allDevIsRM(bleEndpointInfos)) {
            mTvDevTip.setText(BLMultiResourceFactory.text(R.string.common_third_party_device));
            mImgDevTip.setImageResource(R.mipmap.pic_service_device);
        } else {
            mTvDevTip.setText(BLMultiResourceFactory.text(R.string.common_third_party_no_device_rm));
            mImgDevTip.setImageResource(R.mipmap.pic_service_remote);
            enable = false;
        }


        // The country-code check only changes the location tip text and image; it has no effect on
        // whether linking is enabled.
        if (AppServiceManager.getInstance().serverInfo(this).getDefaultCountryCode().equals("DEU")) {
            mTvLocateTip.setText(BLMultiResourceFactory.text(R.string.common_third_party_europe));
            mImgLocateTip.setImageResource(R.mipmap.pic_service_locate);
        } else {
            mTvLocateTip.setText(BLMultiResourceFactory.text(R.string.common_third_party_europe_no));
            mImgLocateTip.setImageResource(R.mipmap.pic_service_no_europe);
        }

        mBtnLink.setEnabled(enable);
    }

    /**
     * Returns true for an empty list, but initView handles the empty case first, so here that
     * outcome matters only for non-empty lists.
     */
    private boolean allDevIsRM(List<BLEndpointInfo> list) {
        for (BLEndpointInfo endpoint : list) {
            if (!isRMDevice(endpoint.getEndpointId())) {
                return false;
            }
        }
        return true;
    }

    private boolean isRMDevice(String did) {
        // Looks up the profile by treating the endpoint id as the did, then asks
        // EndpointProfileTools whether that profile belongs to an RM device.
        return EndpointProfileTools.isRMDevice(EndpointProfileTools.profileInfoByDid(did));
    }

    private void setListener() {
        addRightBtn(BLMultiResourceFactory.text(R.string.common_third_party_help), getResources().getColor(R.color.theme_normal), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the shared web route with the help center page URL from
                // OnlineH5UrlManager.
                ARouter.getInstance().build("/common/web")
                        .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.HELP_CENTER"))
                        .navigation();
            }
        });

        mBtnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app2appLink();
            }
        });

        mTvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no app can handle the market URI; the exception is
                // only printed, so the tap then does nothing visible.
                try {
                    // Picks the store package to open by type, using the same case-insensitive
                    // test as the rest of the page.
                    String packname = THIRD_TYPE_ALEXA.equalsIgnoreCase(mThirdType) ? "com.amazon.dee.app" : "com.google.android.apps.chromecast.app";
                    Uri uri = Uri.parse("market://details?id=" + packname);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * When the assistant app supports app-to-app linking, the page opens that app directly.
     * Otherwise it falls back to a web page: AlextBindH5Activity for Alexa, or the web route for
     * Google.
     */
    private void app2appLink() {
        if (THIRD_TYPE_ALEXA.equalsIgnoreCase(mThirdType)) {
            if (SkillTools.alexaAppSupportAppToApp(this)) {
                // The state parameter carries the Base64-encoded current time
                SkillTools.toAlexaApp(this, "YOUR_ALEXA_CLIENT_ID",
                        new StringBuilder(BuildConfig.SKILL_ALEXA_REDIRECT_URI + "&state=")
                                .append(BLEncryptUtils.base64Encode(String.valueOf(System.currentTimeMillis()))).toString(),
                        "live");
            } else {
                Intent intent = new Intent(this, AlextBindH5Activity.class);
                // The URL is looked up by id string in OnlineH5UrlManager and passed in the "url"
                // extra.
                intent.putExtra("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unfigy.libs.online_h5.OnlineH5Ids.ALEXA"));
                startActivity(intent);
            }
        } else {
            if (SkillTools.googleHomeAppSupportAppToApp(this)) {
                SkillTools.toGoogleApp(this, "YOUR_GOOGLE_PROJECT_ID");
            } else {
                // Google home
                ARouter.getInstance().build("/common/web")
                        .withString("url", OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unfigy.libs.online_h5.OnlineH5Ids.GOOLEHOME_HELP"))
                        .navigation();
            }
        }
    }

    @Override
    public void onLinkingCompleted(boolean isOk, BaseResult result) {
        if (isOk) {
            Intent intent = new Intent();
            intent.setClass(this, ThirdPartyVoiceBindSuccessActivity.class);
            startActivity(intent);

            back();
        } else {
            BLAlertDialog dialog = BLAlertDialog.Builder(this)
                    .setTitle(BLMultiResourceFactory.text(R.string.common_alexa_flip_pop_up_failed))
                    .setMessage(BLHttpErrCodeMsgUtils.errorMsg(result));
            RouteNavigator.setPositiveButton(R.string.common_ok, new Object[0], dialog);
        }
    }

}
