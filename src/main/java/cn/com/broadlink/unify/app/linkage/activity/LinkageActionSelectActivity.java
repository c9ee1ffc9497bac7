/*
 * Screen where a user picks what kind of action an automation should perform. Three rows lead to
 * device selection, scene selection or notification editing. The notification row first checks
 * that the app may post notifications; when it may not, an alert offers to open the app's system
 * settings page. Titles and descriptions get their localized text through the injection
 * annotations on the fields.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.NotificationManagerCompat;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

public class LinkageActionSelectActivity extends TitleActivity {

    /**
     * Each text field is bound by id and filled from the given string key, so changing a label
     * means changing the key here.
     */
    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_automation_edit_action_select_headline)
    public TextView        mTVTitle;
    @BLViewInject(id = R.id.tv_device, textKey = R.string.common_automation_edit_action_select_device)
    public TextView        mTVDevice;
    @BLViewInject(id = R.id.tv_device_desc, textKey = R.string.common_automation_edit_action_select_device_explanation)
    public TextView        mTVDeviceDesc;
    @BLViewInject(id = R.id.tv_scene, textKey = R.string.common_automation_edit_action_select_scene)
    public TextView        mTVScene;
    @BLViewInject(id = R.id.tv_scene_desc, textKey = R.string.common_automation_edit_action_select_scene_explanation)
    public TextView        mTVSceneDesc;
    @BLViewInject(id = R.id.tv_phone, textKey = R.string.common_automation_edit_action_select_notification)
    public TextView        mTVPhone;
    @BLViewInject(id = R.id.tv_phone_desc, textKey = R.string.common_automation_edit_action_select_notification_explanation)
    public TextView        mTVPhoneDesc;

    /**
     * The three rows carry no text key; they are bound only to serve as click targets in
     * setListener.
     */
    @BLViewInject(id = R.id.ll_device)
    public LinearLayout mLLDevice;
    @BLViewInject(id = R.id.ll_phone)
    public LinearLayout mLLPhone;
    @BLViewInject(id = R.id.ll_scene)
    public LinearLayout mLLScene;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setListener, since the rows it attaches listeners to come
        // from this layout.
        setContentView(R.layout.activity_linkage_action_select);
        setBackBlackVisible();
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setListener();
    }

    private void setListener() {
        mLLDevice.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The device and scene rows start their selection screens with no extras and do
                // not wait for a result.
                Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageSelectDeviceActivity.class);
                startActivity(intent);
            }
        });

        mLLScene.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageSelectSceneActivity.class);
                startActivity(intent);
            }
        });

        mLLPhone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Notifications allowed: open the editor, else offer the app's settings page
                if (NotificationManagerCompat.from(LinkageActionSelectActivity.this).areNotificationsEnabled()) {
                    Intent intent = new Intent(LinkageActionSelectActivity.this, LinkageNotificationEditActivity.class);
                    startActivity(intent);
                } else {
                    // The alert's confirm button leads to the system page for this app; the cancel
                    // handler does nothing itself.
                    BLAlertDialog.Builder(LinkageActionSelectActivity.this)
                            .setMessage(BLMultiResourceFactory.text(R.string.common_automation_edit_action_select_notification_pop_up_permission_android))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_goto_set), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button btn) {
                                    // The app-details settings action with a "package:" URI opens
                                    // the settings entry for this very package, where
                                    // notifications can be turned back on.
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    // NEW_TASK starts the settings page in its own task rather
                                    // than on top of this activity's stack.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setData(Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                }
                            }).setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLAlertDialog.OnBLDialogBtnListener() {
                        @Override
                        public void onClick(Button btn) {

                        }
                    }).show();
                }
            }
        });
    }


}
