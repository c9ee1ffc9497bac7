/*
 * Offers the ways to log in: a button for the vendor account, the third-party buttons the current
 * server supports, a sign-up link and the server's name, which opens the server change screen. A
 * third-party tap goes to ThirdAccountAuthPresenter, and results of requests other than the server
 * change are forwarded to its onActivityResult. Its getTokenAndId callback hands type, id and
 * token to ThirdAccountLoginPresenter.oauthLogin, which answers through the progress dialog and
 * the navigation callbacks here. Both presenters are attached in onViewCreated and detached in
 * onDestroy. initServerView runs again after a successful server change.
 */
package cn.com.broadlink.unify.app.account.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BroadlinkAccountLoginActivity;
import cn.com.broadlink.unify.app.account.activity.ChangeServerActivity;
import cn.com.broadlink.unify.app.account.activity.PrivacyTermActivity;
import cn.com.broadlink.unify.app.account.common.AccountLoginSucceededTool;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountLoginPresenter;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.family.activity.FamilyCreateSelectAddressActivity;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Login of the new UE: the vendor account (by password or code, on its own screen) or a third-party
 * account, as the server in use offers them. The server can be changed here, before login.
 */
public class ThirdAccountLoginFragment extends BaseFragment implements IThirdAccountAuthView, IThirdAccountLoginView {

    /**
     * onActivityResult routes on this value alone, so it must differ from any request code the
     * auth presenter uses.
     */
    public static final int REQUEST_CODE_CHANGE_SERVER = 10;

    public ThirdAccountAuthPresenter mThirdAccountAuthPresenter;

    public ThirdAccountLoginPresenter mThirdAccountLoginPresenter;

    @BLViewInject(id = R.id.logo_tv, textKey = R.string.common_loading_platform)
    public TextView mTvLogo;

    @BLViewInject(id = R.id.bt_commit, textKey = R.string.common_account_broadlink_title)
    public Button mBtAccountLogin;

    @BLViewInject(id = R.id.btn_google, textKey = R.string.common_account_login_google)
    public Button mBtGoogle;

    @BLViewInject(id = R.id.btn_apple, textKey = R.string.common_account_login_apple)
    public Button mBtApple;

    @BLViewInject(id = R.id.btn_wechat, textKey = R.string.common_account_login_wechat)
    public Button mBtWechat;

    /**
     * No textKey: the underlined text is built in onViewCreated.
     */
    @BLViewInject(id = R.id.tv_sign_up)
    public TextView mTvSignUp;

    /**
     * Shows the server's title or host, set in initServerView; a tap opens the server change
     * screen.
     */
    @BLViewInject(id = R.id.tv_server_name)
    public TextView mTvServer;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs in onAttach, so the presenter fields, which this class never assigns, are
        // set before onViewCreated attaches them.
        ActivityHelper.inject(this);
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_third_account_login;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both presenters are attached before initServerView calls the auth presenter's init.
        mThirdAccountAuthPresenter.attachView(this);
        mThirdAccountLoginPresenter.attachView(this);
        // BLSpanUtils builds the sign-up label as underlined text.
        mTvSignUp.setText(new BLSpanUtils().append(BLMultiResourceFactory.text(R.string.common_account_sign_up_now)).setUnderline().create());
        initServerView();
        setListener();
    }

    /** Offers the login ways of the server in use, and names it. */
    private void initServerView() {
        // The auth presenter is initialised with the activity every time the server view is set
        // up, including after a server change.
        mThirdAccountAuthPresenter.init(getActivity());
        APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(getActivity());
        // GONE takes a hidden button out of the layout, so only the offered ways take up space.
        mBtGoogle.setVisibility(serverInfo.haveGoogle() ? View.VISIBLE : View.GONE);
        mBtApple.setVisibility(serverInfo.haveApple() ? View.VISIBLE : View.GONE);
        mBtWechat.setVisibility(serverInfo.haveWechat() ? View.VISIBLE : View.GONE);
        // A title id of 0 means the server has no named title, so its host is shown instead.
        mTvServer.setText(serverInfo.getTitle() != 0 ? BLMultiResourceFactory.text(serverInfo.getTitle()) : serverInfo.getHost());
    }

    private void setListener() {
        mBtAccountLogin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The vendor account's ways live in BroadlinkAccountLoginActivity, which hosts the
                // password fragment and the code fragment.
                startActivity(new Intent(mApplication, BroadlinkAccountLoginActivity.class));
            }
        });
        mBtGoogle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Google and Apple get the activity; the WeChat call takes no argument here.
                mThirdAccountAuthPresenter.authGoogle(getActivity());
            }
        });
        mBtApple.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.authApple(getActivity());
            }
        });
        mBtWechat.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                mThirdAccountAuthPresenter.wxLogin();
            }
        });
        mTvSignUp.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Signing up starts with the privacy terms screen.
                startActivity(new Intent(mApplication, PrivacyTermActivity.class));
            }
        });
        mTvServer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only a RESULT_OK from that screen redraws the server view.
                startActivityForResult(new Intent(getActivity(), ChangeServerActivity.class), REQUEST_CODE_CHANGE_SERVER);
            }
        });
    }

    /**
     * The host activity hands on every result: a server change shows the new server's ways, the
     * rest are sign-in results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHANGE_SERVER) {
            if (resultCode == Activity.RESULT_OK) {
                initServerView();
            }
        } else {
            // Every other request code goes to the auth presenter, whatever its result code, and
            // the presenter must tell its own codes apart.
            mThirdAccountAuthPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover presenters that were never set.
        if (mThirdAccountAuthPresenter != null) {
            mThirdAccountAuthPresenter.detachView();
        }
        if (mThirdAccountLoginPresenter != null) {
            mThirdAccountLoginPresenter.detachView();
        }
    }

    @Override
    public void getGoogleTokenFailed() {
        // A failed Google token is shown as an error with no server result behind it; the cast
        // gives the null the BLBaseResult type.
        BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
    }

    @Override
    public void getTokenAndId(String type, String id, String token) {
        // Turns the auth result into a login: the type, id and token go unchanged to oauthLogin.
        mThirdAccountLoginPresenter.oauthLogin(type, id, token);
    }

    @Override
    public BLProgressDialog progressDialog() {
        // The dialog carries the "logging in" text.
        return BLProgressDialog.createDialog(getActivity(), BLMultiResourceFactory.text(R.string.common_general_logging_in));
    }

    @Override
    public void toMainActivity() {
        AccountLoginSucceededTool.getInstance().toHomePage(getActivity());
    }

    /**
     * Navigation callbacks: the home page through AccountLoginSucceededTool, or family creation
     * started from the application context.
     */
    @Override
    public void toCreateFamilyActivity() {
        startActivity(new Intent(mApplication, FamilyCreateSelectAddressActivity.class));
    }
}
