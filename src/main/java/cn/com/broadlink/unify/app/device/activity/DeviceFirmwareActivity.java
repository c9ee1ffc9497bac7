/*
 * Checks a device's firmware and runs an update, acting as the view half of a presenter pair.
 * onCreate reads the device and an optional target version from the Intent, attaches itself to the
 * presenter, then starts either a version check or an update straight away. The view callbacks
 * switch between four panels: checking, version info, updating with a dial progress, and the
 * result. Buttons on those panels call into the presenter for a normal update, a manual update
 * from a typed URL, or a retry. While the presenter reports an update running, back navigation is
 * refused with an alert.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.progress.BLDialProgressView;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.DeviceFirmwareUpdatePresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmvareView;
import cn.com.broadlink.unify.app.main.activity.AppFAEActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.online_h5.OnlineH5UrlManager;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class DeviceFirmwareActivity extends TitleActivity implements IDeviceFirmvareView {

    /**
     * Filled in from outside by DeviceFirmwareActivity_MembersInjector. It must be non-null before
     * onCreate reaches attachView, because onCreate, back and several click handlers all call
     * through it.
     */
    public DeviceFirmwareUpdatePresenter mDeviceFirmwareUpdatePresenter;

    @BLViewInject(id = R.id.dpv_update_progress)
    public BLDialProgressView  mFwUpdateProgress;

    @BLViewInject(id = R.id.iv_icon)
    public ImageView           mIVIcon;

    @BLViewInject(id = R.id.iv_fw_version)
    public ImageView           mIVFWVersion;

    @BLViewInject(id = R.id.tv_new_version)
    public TextView            mTVNewVersion;

    @BLViewInject(id = R.id.tv_fw_updating, textKey = R.string.common_device_property_firup_firmware_updating)
    public TextView            mTvFwUpdate;

    @BLViewInject(id = R.id.tv_fw_updating_hint, textKey = R.string.common_device_property_firup_power_network_narmal_when_updating)
    public TextView            mTvFwUpdateHint;

    @BLViewInject(id = R.id.tv_check_device_update, textKey = R.string.common_device_property_checking_for_update)
    public TextView            mTvCheckDeviceUpdate;

    @BLViewInject(id = R.id.tv_fw_new_version)
    public TextView            mTVFWNewVersion;

    @BLViewInject(id = R.id.tv_fw_curt_version)
    public TextView            mTVFWCurtVersion;

    @BLViewInject(id = R.id.tv_new_version_current)
    public TextView            mTVNewVersionCurrent;

    @BLViewInject(id = R.id.tv_newest_version)
    public TextView            mTVNewestVersion;

    @BLViewInject(id = R.id.tv_hint)
    public TextView            mTVHint;

    @BLViewInject(id = R.id.tv_new_version_content)
    public TextView            mTVNewVersionContent;

    @BLViewInject(id = R.id.btn_done)
    public Button              mBtnDone;

    @BLViewInject(id = R.id.tv_new_update, textKey = R.string.common_device_property_firup_button_updata_now)
    public TextView            mTVNewUpdate;

    @BLViewInject(id = R.id.tv_newest_update, textKey = R.string.common_device_property_firup_button_updata_now)
    public TextView            mTVNewestUpdate;

    @BLViewInject(id = R.id.tv_history, textKey = R.string.common_device_property_firup_updata_version_history)
    public TextView            mTVHistory;

    @BLViewInject(id = R.id.tv_contact_service, textKey = R.string.common_device_property_firup_contact_customer_service)
    public TextView            mTVContactService;

    @BLViewInject(id = R.id.tv_report, textKey = R.string.common_device_property_firup_feedback)
    public TextView            mTVReport;

    @BLViewInject(id = R.id.rl_newest)
    public RelativeLayout      mRLNewest;

    @BLViewInject(id = R.id.rl_new)
    public RelativeLayout      mRLNew;

    @BLViewInject(id = R.id.ll_device_firmware_update)
    public LinearLayout mLlDeviceFirmwareUpdate;

    @BLViewInject(id = R.id.ll_device_firmware_version)
    public LinearLayout mLlDeviceFirmwareVersion;

    @BLViewInject(id = R.id.rl_device_firmware_version_update_result)
    public RelativeLayout mRlDeviceFirmwareVersionUpdateResult;

    @BLViewInject(id = R.id.rl_check_verion)
    public RelativeLayout mRlCheckVerion;

    /**
     * Device being updated, read from the INTENT_DEVICE extra. It is passed to every check and
     * update request made here.
     */
    public BLEndpointInfo mBLEndpointInfo;
    /**
     * Target version from the INTENT_VERSION extra. When it is null the screen starts with a
     * version check instead of an update.
     */
    public BLFwVersionInfo              mVersionInfo;
    /**
     * Last URL accepted in the manual-update dialog. Once set it stays set, so a retry after a
     * failed update keeps taking the URL path instead of the normal update.
     */
    public String                       mUrl;

    /**
     * Version list from the most recent check result.
     */
    public ArrayList<BLFwVersionInfo>   mSupportVersionList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_firmware);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_firmware_updata));
        setBackBlackVisible();
        // Extras are read before setListener and before the presenter starts, because the click
        // handlers and the first presenter call both use mBLEndpointInfo.
        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mVersionInfo = (BLFwVersionInfo) getIntent().getSerializableExtra("INTENT_VERSION");
        setListener();

        mDeviceFirmwareUpdatePresenter.attachView(this);
        // With a version handed in, the update starts at once; without one, the presenter is first
        // asked to check the device's firmware.
        if (mVersionInfo == null) {
            mDeviceFirmwareUpdatePresenter.checkDeviceFwVersion(mBLEndpointInfo);
        } else {
            mDeviceFirmwareUpdatePresenter.updateDeviceFwVersion(mBLEndpointInfo, mVersionInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceFirmwareUpdatePresenter.exitActivity();
    }

    private void setListener() {
        mTVNewUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The tap is ignored unless the presenter reports that the firmware still needs an
                // update.
                if (mDeviceFirmwareUpdatePresenter.fwNeedUpdate()) {
                    mDeviceFirmwareUpdatePresenter.updateDeviceFwVersion(mBLEndpointInfo);
                }
            }
        });

        mTVNewestUpdate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                showUrlUpdateDialog();
            }
        });

        mTVContactService.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DeviceFirmwareActivity.this, AppFAEActivity.class);
                startActivity(intent);
            }
        });

        mTVReport.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Opens the shared "/common/web" route with the feedback page URL, looked up from
                // OnlineH5UrlManager by its id string.
                ARouter.getInstance().build("/common/web").withString("url",
                        OnlineH5UrlManager.getInstance().url("cn.com.broadlink.unify.libs.online_h5.OnlineH5Ids.FEEDBACK")).navigation();
            }
        });
    }

    private void exitUpdateFwAlert() {

        // The confirm button is given no listener, so tapping it starts no action and the user
        // stays on this screen.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_property_firup_firmware_updating_moment))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), null).show();
    }

    @Override
    public void back() {
        // Leaving is blocked while the presenter reports an update in progress. This also covers
        // the offline dialog, whose confirm goes through back().
        if (mDeviceFirmwareUpdatePresenter.isUpdating()) {
            exitUpdateFwAlert();
        } else {
            super.back();
        }
    }

    private void showUrlUpdateDialog() {

        // Inflated with no parent; the Dialog created below takes it as its content view.
        View layout = getLayoutInflater().inflate(R.layout.dialog_fw_url, null);
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        TextView tvHint = (TextView) layout.findViewById(R.id.tv_hint);
        final EditText etUrl = (EditText) layout.findViewById(R.id.et_url);
        final TextView tvError = (TextView) layout.findViewById(R.id.tv_error);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);

        tvTitle.setText(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_manually_pop_up_title));
        tvHint.setText(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_manually_pop_up_content));
        tvError.setText(BLMultiResourceFactory.text(R.string.common_error_16101));
        tvCancel.setText(BLMultiResourceFactory.text(R.string.common_general_button_cancel));
        tvConfirm.setText(BLMultiResourceFactory.text(R.string.common_device_configure_done));

        final Dialog dialog = new Dialog(this, R.style.BLTheme_Dialog);
        dialog.setContentView(layout);
        dialog.show();
        // The keyboard request is posted, so it runs after dialog.show() has returned and the
        // field is attached.
        etUrl.post(new Runnable() {
            @Override
            public void run() {
                BLKeyboardUtils.showSoftInput(etUrl);
            }
        });

        etUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides a visible error. INVISIBLE keeps the error's space reserved while
                // it is hidden.
                if (tvError.getVisibility() == View.VISIBLE) {
                    tvError.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLKeyboardUtils.hideSoftInput(etUrl);
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (!etUrl.getText().toString().startsWith("https://") && !etUrl.getText().toString().startsWith("http://")) {
                    tvError.setVisibility(View.VISIBLE);
                } else {
                    // The URL is stored before the request, so the retry button in oUpdateFwResult
                    // can reuse it.
                    mUrl = etUrl.getText().toString();
                    mDeviceFirmwareUpdatePresenter.updateDeviceFwVersionByUrl(mBLEndpointInfo, mUrl);
                    BLKeyboardUtils.hideSoftInput(etUrl);
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDeviceOffline() {
        // The check panel is hidden before the alert. Confirming the alert calls back(), which
        // still refuses to leave while an update is running.
        mRlCheckVerion.setVisibility(View.GONE);
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_property_device_offline))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {
                        back();
                    }
                }).show();
    }

    @Override
    public void onStartUpdateFw() {
        // Switches to the progress panel and hides the version and result panels, so a retry from
        // the result screen also lands here.
        mLlDeviceFirmwareUpdate.setVisibility(View.VISIBLE);
        mLlDeviceFirmwareVersion.setVisibility(View.GONE);
        mRlDeviceFirmwareVersionUpdateResult.setVisibility(View.GONE);
        removeRightAllViews();
    }

    @Override
    public void onStartCheckFwVersion() {
        mRlCheckVerion.setVisibility(View.VISIBLE);
        mLlDeviceFirmwareUpdate.setVisibility(View.GONE);
        mLlDeviceFirmwareVersion.setVisibility(View.GONE);
        mRlDeviceFirmwareVersionUpdateResult.setVisibility(View.GONE);
    }

    @Override
    public void onStartUpdateFwProgress(final int progress) {
        // Progress may arrive off the main thread, so the view update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFwUpdateProgress.setProgress(progress);
            }
        });
    }

    @Override
    public void onCheckFwVersionResult(boolean update, final BLFirmwareVersionResult firmwareVersionResult, BLFwVersionInfo versionInfo, final ArrayList<BLFwVersionInfo> versionList) {
        // The list is captured both here and in the history listener below.
        mSupportVersionList = versionList;

        mRlCheckVerion.setVisibility(View.GONE);
        mLlDeviceFirmwareVersion.setVisibility(View.VISIBLE);
        // When update is true the screen shows the already-latest state: success icon and the
        // newest panel. When false it shows the new-version panel with both versions and the
        // changelog.
        mIVIcon.setImageResource(update ? R.mipmap.pic_success : R.mipmap.pic_update);
        mTVHint.setText(update ? BLMultiResourceFactory.text(R.string.common_device_property_firup_already_latest_version) : BLMultiResourceFactory.text(R.string
                .common_device_property_firup_found_new));

        if (update) {
            mRLNewest.setVisibility(View.VISIBLE);
            mRLNew.setVisibility(View.GONE);
            // Versions get a "v" prefix before going into the localised text, so a reported
            // version of 12 is shown as "v12".
            mTVNewestVersion.setText(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_number, new StringBuilder().append("v").append(firmwareVersionResult.getVersion()).toString
                    ()));
        } else {
            mRLNew.setVisibility(View.VISIBLE);
            mRLNewest.setVisibility(View.GONE);
            // versionInfo is read only in this branch, so the already-latest case does not use it.
            mTVNewVersion.setText(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_new_version_number, new StringBuilder().append("v").append(versionInfo.getVersion())
                    .toString()));
            mTVNewVersionCurrent.setText(BLMultiResourceFactory.text(R.string.common_device_property_firup_updata_version_number, new StringBuilder().append("v").append(firmwareVersionResult.getVersion
                    ()).toString()));
            // The changelog follows the phone language. A value such as "zh-CN" lowercases to
            // "zh-cn" and gets the Chinese text; anything else, such as "en", gets the English
            // text.
            mTVNewVersionContent.setText(BLPhoneUtils.getLanguage().toLowerCase().startsWith("zh") ? versionInfo.getChangelog().getCn() : versionInfo.getChangelog().getEn());
        }

        // The listener is replaced on each result, so history opens with the list and current
        // version from the latest check. The extra keys must match those read by
        // DeviceFwHistoryActivity.
        mTVHistory.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                Intent intent = new Intent();
                intent.setClass(DeviceFirmwareActivity.this, DeviceFwHistoryActivity.class);
                intent.putExtra("INTENT_DEVICE_FW_HISTORY", versionList);
                intent.putExtra("INTENT_DEVICE_FW_VERSION", firmwareVersionResult.getVersion());
                startActivity(intent);
            }
        });
    }

    @Override
    public void oUpdateFwResult(final boolean result, BLFwVersionInfo versionInfo) {
        mLlDeviceFirmwareUpdate.setVisibility(View.GONE);
        mRlDeviceFirmwareVersionUpdateResult.setVisibility(View.VISIBLE);

        // When result is true the done button finishes and leaves; when false it becomes a retry
        // button.
        mBtnDone.setText(BLMultiResourceFactory.text(result ? R.string.common_general_button_finish : R.string.common_account_getpassword_try_again));

        mIVFWVersion.setImageResource(result ? R.mipmap.icon_update_success : R.mipmap.icon_update_fail);
        mTVFWNewVersion.setText(BLMultiResourceFactory.text(result ? R.string.common_device_property_firup_updata_completed : R.string.common_device_property_firup_updata_failed));

        mTVFWCurtVersion.setVisibility(View.VISIBLE);
        // On success the already-latest label is followed directly by "v" and the version, so
        // version 3 shows the label then "v3". On failure the power and network hint is shown
        // instead.
        mTVFWCurtVersion.setText(result ? BLMultiResourceFactory.text(R.string.common_device_property_firup_already_latest_version) + "v" + versionInfo.getVersion()
                : BLMultiResourceFactory.text(R
                .string.common_device_property_firup_power_network_narmal));
        // The contact-service link is made visible only on failure, and only when
        // AppFunctionConfigs.more.isFae() is true.
        if (!result && AppFunctionConfigs.more.isFae()) {
            mTVContactService.setVisibility(View.VISIBLE);
            mTVContactService.setText(new BLSpanUtils().append(BLMultiResourceFactory.text(R
                    .string.common_device_property_firup_contact_customer_service)).setUnderline().create());
        }
        mBtnDone.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                if (result) {
                    back();
                } else {
                    // A retry uses the manual URL if one was ever accepted. Otherwise it falls
                    // back to the normal update, and does nothing if the presenter reports no
                    // update is needed.
                    if (!TextUtils.isEmpty(mUrl)) {
                        mDeviceFirmwareUpdatePresenter.updateDeviceFwVersionByUrl(mBLEndpointInfo, mUrl);
                    } else if (mDeviceFirmwareUpdatePresenter.fwNeedUpdate()) {
                        mDeviceFirmwareUpdatePresenter.updateDeviceFwVersion(mBLEndpointInfo);
                    }
                }
            }
        });
    }
}
