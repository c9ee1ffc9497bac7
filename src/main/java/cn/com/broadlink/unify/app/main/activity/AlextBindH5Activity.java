/*
 * Hosts a Cordova web page for binding a skill. It replaces the title bar's left views with a
 * single exit button. That button and the system back key both open a confirmation dialog, and
 * confirming finishes the activity. loadUrl appends the user id, the session, an encoded redirect
 * URL and the fixed client id, skill id and stage as query parameters before handing the URL to
 * the base class.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import app.common.route.util.RouteNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlextBindH5Activity extends BaseCordovaActivity{
    /**
     * loadUrl appends these three constants unchanged as the stage, skillid and clientid
     * parameters.
     */
    public static final String STAGE                       = "live";
    public static final String SKILLID                       = "YOUR_ALEXA_SKILL_ID";
    public static final String CLIENT_ID                     = "YOUR_ALEXA_CLIENT_ID";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setListener();
    }

    private void initView() {
        // Clears the base class's left title-bar views, so the exit button added in setListener is
        // the only one there.
        removeLeftAllViews();
    }
    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_pop_up_exit), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showExitDialog();
            }
        });
    }

    private void showExitDialog() {
        BLAlertDialog exitDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_me_third_party_alexa_exit_pop_up_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_me_third_party_alexa_exit_pop_up_button_yes),
                    new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button btn) {
                            finish();
                        }
                    });
        // The dialog is shown through RouteNavigator, with the "no" string as the cancel label and
        // an empty format-argument array.
        RouteNavigator.showWithCancelButton(R.string.common_me_third_party_alexa_exit_pop_up_button_no, new Object[0], exitDialog);
    }

    @Override
    public void loadUrl(String url) {
        try {
            // The redirect URL is percent-encoded so that its own '&' and '=' characters do not
            // split the outer query string.
            String redirecturl = URLEncoder.encode(OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unfigy.libs.online_h5.OnlineH5Ids.ALEXA_REDIRECT_URL"),"UTF-8");

            // The parameters are joined with '&', so the incoming url must already contain a '?'
            // query part.
            super.loadUrl(url + "&userid=" + BLAccountCacheHelper.userInfo().getUserId() + "&loginsession="
                    + BLAccountCacheHelper.userInfo().getSession()
                    +"&redirecturl="+redirecturl+"&clientid="+CLIENT_ID+"&skillid="+SKILLID+"&stage="+STAGE);
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the stack trace is printed and super.loadUrl is never called, so
            // no page loads.
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        // Back does not close the page directly. It asks for confirmation through the same dialog
        // as the exit button.
        showExitDialog();
    }
}
