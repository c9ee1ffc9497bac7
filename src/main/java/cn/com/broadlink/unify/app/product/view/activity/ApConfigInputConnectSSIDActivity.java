/*
 * Collects the home network used for AP-mode configuration and passes it on. onCreate prefills the
 * network name from the extra and the password saved for that name. It also shows the security
 * label for the clamped type. The security row opens a list that changes mSecurityType. The next
 * button checks the name, saves the network through WifiInfoModel and starts FindDeviceAddActivity
 * with config type 1 and the network.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The home network a device in AP mode is to join: the one picked (INTENT_WIFI_SSID, security
 * INTENT_TYPE as the SDK numbers it: 0 none, 1 WEP, 2 WPA, 3 WPA2, 4 WPA/WPA2), or a hidden one
 * whose name and security are entered here. The network is saved and AP configuration starts.
 */
public class ApConfigInputConnectSSIDActivity extends TitleActivity {

    /** The security labels, in the SDK's numbering. */
    public static final int[] SECURITY_TEXT = {
            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no,
            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep,
            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa,
            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2,
            R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix};

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_wifi_info_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.input_name, hintKey = R.string.product_wifi_info_ssid)
    public BLInputTextView mInputSsid;
    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.product_wifi_info_password)
    public BLInputTextView mInputPwd;
    @BLViewInject(id = R.id.tv_content)
    public TextView mTVSecurity;
    @BLViewInject(id = R.id.tv_error_hint)
    public TextView mTVErrorHint;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    /**
     * Index into SECURITY_TEXT. It stays within 0..4 because of the clamp in onCreate and because
     * the list offers positions that match the array.
     */
    public int mSecurityType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_ap_config_input_ssid);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();

        String ssid = getIntent().getStringExtra("INTENT_WIFI_SSID");
        // Clamps the extra into the array's range so it cannot index past either end: 7 becomes 4,
        // -1 becomes 0, and a missing extra gives 0.
        mSecurityType = Math.max(0, Math.min(SECURITY_TEXT.length - 1, getIntent().getIntExtra("INTENT_TYPE", 0)));
        if (!TextUtils.isEmpty(ssid)) {
            mInputSsid.setText(ssid);
            // A network saved under this name supplies its password; with none saved, the password
            // field is left untouched for the user to fill.
            BLWifiInfo saved = new WifiInfoModel(this).getWifiInfoBySSID(ssid);
            if (saved != null) {
                mInputPwd.setText(saved.getPassword());
            }
        }
        mTVSecurity.setText(BLMultiResourceFactory.text(SECURITY_TEXT[mSecurityType]));
        setListener();
    }

    private void setListener() {
        mTVSecurity.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Labels are rebuilt on each click in the same order as SECURITY_TEXT, so the
                // clicked position is also the security index.
                String[] items = new String[SECURITY_TEXT.length];
                for (int i = 0; i < items.length; i++) {
                    items[i] = BLMultiResourceFactory.text(SECURITY_TEXT[i]);
                }
                BLListAlert.showAlert(ApConfigInputConnectSSIDActivity.this, items,
                        BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {
                            @Override
                            public void onClick(int position) {
                                mSecurityType = position;
                                mTVSecurity.setText(BLMultiResourceFactory.text(SECURITY_TEXT[position]));
                            }
                        });
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The name is trimmed, so a name made only of spaces counts as empty; the password
                // is taken exactly as typed.
                String ssid = mInputSsid.getText().trim();
                if (TextUtils.isEmpty(ssid)) {
                    mTVErrorHint.setText(BLMultiResourceFactory.text(R.string.product_wifi_info_ssid_empty));
                    mTVErrorHint.setVisibility(View.VISIBLE);
                    return;
                }
                // Hides any error left by an earlier attempt with an empty name.
                mTVErrorHint.setVisibility(View.GONE);
                BLWifiInfo wifiInfo = new BLWifiInfo();
                wifiInfo.setSsid(ssid);
                wifiInfo.setPassword(mInputPwd.getText());
                // The saved capabilities hold the displayed label of the chosen security, not its
                // number.
                wifiInfo.setCapabilities(BLMultiResourceFactory.text(SECURITY_TEXT[mSecurityType]));
                // Saving before leaving means a later visit with this name can prefill the
                // password.
                new WifiInfoModel(ApConfigInputConnectSSIDActivity.this).createOrUpdateWifiInfo(wifiInfo);

                Intent intent = new Intent(ApConfigInputConnectSSIDActivity.this, FindDeviceAddActivity.class);
                // Config type 1 tells FindDeviceAddActivity to run AP configuration; this screen
                // is not finished and stays beneath it.
                intent.putExtra("INTENT_CONFIG_TYPE", 1);
                intent.putExtra("INTENT_WIFI", wifiInfo);
                startActivity(intent);
            }
        });
    }
}
