package cn.com.broadlink.unify.app.android_ir.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.IRElectricTypes;
import cn.com.broadlink.unify.libs.ircode.data.MessageIrDeviceListInfo;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRCodeFunctionInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Names an IR device and adds it to the current family: the device found on the network
 * ("INTENT_DEVICE_INFO", e.g. a Roku box), or a new phone IR remote with the keys of its code set
 * ("INTENT_IR_CODES"), saved with it. An empty name or one another device of the family has is
 * refused with a message; once saved the home page shows the device.
 */
@Route(path = "/ir/name")
public class AddDeviceSetNameActivity extends TitleActivity {

    public IRDeviceInfo mDeviceInfo;
    public DBIRCodeHelper mDBIRCodeHelper;
    private ArrayList<IRCodeFunctionInfo> mCodes;

    @BLViewInject(id = R.id.et_ir_name)
    public EditText mEtName;
    @BLViewInject(id = R.id.btn_ir_delete, textKey = R.string.common_ir_delete_device)
    public Button mBtnDelete;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_device_name);
        setBackBlackVisible();
        mDBIRCodeHelper = new DBIRCodeHelper();
        mDeviceInfo = deviceInfo();
        mCodes = (ArrayList<IRCodeFunctionInfo>) getIntent().getSerializableExtra("INTENT_IR_CODES");
        setTitle(BLMultiResourceFactory.text(R.string.common_device_discover_name_device_name));
        mEtName.setText(mDeviceInfo.getName());
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });
    }

    /** The device the page works on; a new phone IR TV remote when none was handed over. */
    public IRDeviceInfo deviceInfo() {
        IRDeviceInfo deviceInfo = getIntent().getParcelableExtra("INTENT_DEVICE_INFO");
        if (deviceInfo == null) {
            deviceInfo = new IRDeviceInfo();
            deviceInfo.setId(UUID.randomUUID().toString());
            deviceInfo.setType(IRElectricTypes.TV);
        }
        return deviceInfo;
    }

    private void save() {
        String name = mEtName.getText().toString().trim();
        IRDeviceInfo sameName = mDBIRCodeHelper.getIrDeviceByName(name);
        if (TextUtils.isEmpty(name)) {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_device_discover_name_device_name_tips));
        } else if (sameName != null && !sameName.getId().equals(mDeviceInfo.getId())) {
            BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_ir_name_used));
        } else {
            mDeviceInfo.setName(name);
            if (mDBIRCodeHelper.saveIrDevice(mDeviceInfo, mCodes)) {
                EventBus.getDefault().post(new MessageIrDeviceListInfo(null));
                onSaved();
            } else {
                BLToastUtils.show(this, BLMultiResourceFactory.text(R.string.common_ir_save_failed));
            }
        }
    }

    /** Goes home, where the new device is listed. */
    public void onSaved() {
        ARouter.getInstance().build("/common/home")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .navigation(this);
        finish();
    }
}
