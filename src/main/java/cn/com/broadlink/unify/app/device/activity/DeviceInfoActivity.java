/*
 * Shows a device's identity as text and copies it. The device is read from the intent and infoText
 * builds the lines once for display. The copy button builds the same text again and puts it on the
 * clipboard as plain text, then confirms with a toast.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * The identity of the device given as "INTENT_DEVICE": name, device id, MAC and product id; all
 * of it can be copied at once.
 */
public class DeviceInfoActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_content)
    public TextView mTvContent;
    @BLViewInject(id = R.id.btn_copy, textKey = R.string.common_device_property_info_button_copy_all_information)
    public Button   mBtnCopy;

    public BLEndpointInfo mBLEndpointInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_info);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_device_info));
        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mTvContent.setText(infoText());
        mBtnCopy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The text is rebuilt rather than read from the view, so what is copied matches
                // what infoText gives now. The clip label is null.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, infoText()));
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_successful_copy));
            }
        });
    }

    private String infoText() {
        // Without a device the page is empty, and copying puts an empty string on the clipboard.
        if (mBLEndpointInfo == null) {
            return "";
        }
        // Gives four "label: value" lines. A null MAC prints as empty. The other values are
        // concatenated as they are, so a null one prints as "null".
        return BLMultiResourceFactory.text(R.string.common_general_device_name) + ": " + mBLEndpointInfo.getFriendlyName()
                + "\n" + BLMultiResourceFactory.text(R.string.common_device_property_info_did) + ": " + mBLEndpointInfo.getEndpointId()
                + "\nMAC: " + (mBLEndpointInfo.getMac() == null ? "" : mBLEndpointInfo.getMac())
                + "\n" + BLMultiResourceFactory.text(R.string.common_device_property_info_pid) + ": " + mBLEndpointInfo.getProductId();
    }
}
