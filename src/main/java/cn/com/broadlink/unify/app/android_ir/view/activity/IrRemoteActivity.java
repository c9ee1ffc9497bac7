/*
 * Builds the key buttons once in onCreate from the keys saved under the device's id, and refreshes
 * only the title on each resume from the saved device. A tap sends the key through
 * ConsumerIrManager, or shows a message when the phone has no IR emitter. The "more" button opens
 * the device's page, which can rename or delete the device.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The remote of a phone IR device ("deviceInfo"): one button per key of its code set, each sending
 * the key's pattern at its carrier frequency through the phone's IR emitter; a phone without one
 * says so. "More" opens the device's page (rename, delete).
 */
@Route(path = "/ir/device")
public class IrRemoteActivity extends TitleActivity {

    @BLViewInject(id = R.id.ll_ir_keys)
    public LinearLayout mLLKeys;

    public IRDeviceInfo mDeviceInfo;
    public DBIRCodeHelper mDBIRCodeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_remote);
        setBackBlackVisible();
        mDBIRCodeHelper = new DBIRCodeHelper();
        // The "deviceInfo" extra must be present, because its id is read on the next line.
        mDeviceInfo = getIntent().getParcelableExtra("deviceInfo");
        // One button per saved key, in the order the helper returns them; keys added later appear
        // only when the page is opened again.
        for (final IRCodeFunctionInfo key : mDBIRCodeHelper.getIrDeviceCodes(mDeviceInfo.getId())) {
            Button button = new Button(this);
            button.setText(key.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured key carries its own frequency and pattern, so a tap needs no
                    // lookup.
                    sendKey(key);
                }
            });
            mLLKeys.addView(button);
        }
        addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_more), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ARouter.getInstance().build("/ir/attr")
                        .withParcelable("INTENT_DEVICE_INFO", mDeviceInfo)
                        .navigation(IrRemoteActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device's page may have renamed it.
        IRDeviceInfo saved = mDBIRCodeHelper.getIrDeviceInfo(mDeviceInfo.getId());
        // If no saved device is found, the copy from the intent stays and its name is shown.
        if (saved != null) {
            mDeviceInfo = saved;
        }
        setTitle(mDeviceInfo.getName());
    }

    private void sendKey(IRCodeFunctionInfo key) {
        // getSystemService returns null where the platform has no consumer IR service, so both
        // that and a missing emitter lead to the message.
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager == null || !irManager.hasIrEmitter()) {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_ir_no_emitter));
        } else {
            // ConsumerIrManager.transmit takes the carrier frequency in hertz and a pattern of
            // alternating on and off durations in microseconds.
            irManager.transmit(key.frequency, key.pattern);
        }
    }
}
