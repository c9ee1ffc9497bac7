package cn.com.broadlink.unify.app.device.activity;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * A device's serial number typed in by hand; it is looked up like a scanned "sn://" code and
 * opens the device's product page.
 */
public class DeviceSNInputActivity extends CommonQrInputActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(BLMultiResourceFactory.text(R.string.common_device_sn_input));
        mEtCode.setHint(BLMultiResourceFactory.text(R.string.common_device_sn_input_hint));
    }

    @Override
    public void onQrCodeInput(String code) {
        super.onQrCodeInput("sn://" + code);
    }
}
