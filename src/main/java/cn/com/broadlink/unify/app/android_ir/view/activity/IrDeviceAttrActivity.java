/*
 * Reuses the naming page for a device that is already saved. The parent's onCreate fills the name
 * field and the save button from deviceInfo, which this class reads from either extra instead of
 * making a new device. A rename goes through the parent's save, whose onSaved is overridden here
 * to go back. A delete posts the same list message as a save and then calls the parent's onSaved
 * to go home.
 */
package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.EventBus;

/**
 * The page of an IR device of the family ("INTENT_DEVICE_INFO" from a remote's "more" button,
 * or "deviceInfo"): rename it (the same checks as when it was added, then back to
 * where it was opened from) or, after a confirmation, delete it and go home.
 */
@Route(path = "/ir/attr")
public class IrDeviceAttrActivity extends AddDeviceSetNameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, which sets the naming title; here the device's name replaces
        // it.
        setTitle(mDeviceInfo.getName());
        // The parent never shows this button; only this page makes it visible and gives it an
        // action.
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                confirmDelete();
            }
        });
    }

    @Override
    public IRDeviceInfo deviceInfo() {
        IRDeviceInfo deviceInfo = getIntent().getParcelableExtra("INTENT_DEVICE_INFO");
        // One of the two extras must carry the device, because the parent reads its name right
        // after this returns.
        return deviceInfo != null ? deviceInfo : (IRDeviceInfo) getIntent().getParcelableExtra("deviceInfo");
    }

    @Override
    public void onSaved() {
        // Returns to the page that opened this one, for example the remote, which reads the saved
        // name again in onResume.
        back();
    }

    private void confirmDelete() {
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_ir_delete_device_confirm, mDeviceInfo.getName()))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button btn) {
                        // Only a delete that succeeds tells the lists to reload and leaves the
                        // page; a failure shows a message and stays.
                        if (mDBIRCodeHelper.deleteIrDevice(mDeviceInfo)) {
                            EventBus.getDefault().post(new MessageIrDeviceListInfo(null));
                            // Calls the parent's onSaved, which goes home with clear-top and
                            // finishes, instead of the back of this class.
                            IrDeviceAttrActivity.super.onSaved();
                        } else {
                            BLToastUtils.show(IrDeviceAttrActivity.this, BLMultiResourceFactory.text(R.string.common_ir_save_failed));
                        }
                    }
                }).show();
    }
}
