/*
 * Lets the user pick a device trigger or parameter on the H5 page and turns it into a linkage
 * event, condition or action for LinkageEditActivity. onCreate reads the intent extras and sets
 * mType, mKeepTime and setDuration. An existing event or condition extra overrides INTENT_TYPE.
 * The H5 callbacks deviceIftttParamSelected and deviceIftttTriggerSelected either save at once or
 * first open LinkageKeepTimeSetActivity. In that case the JSON waits in mData until
 * onActivityResult gets the chosen keep time and calls saveDeviceInfo.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.scene.model.data.BLH5SceneCmdInfo;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

@Route(path = "/linkage/h5")
public class LinkageDeviceH5Activity extends DeviceH5Activity {
    /**
     * Event or condition being edited. It is read from the intent in onCreate and replaced by the
     * parsed H5 JSON in saveDeviceInfo.
     */
    public IFTEventDeviceInfo mDeviceInfoEvent;
    public boolean            mIsDeivceNotifcationSet; // 是否修改设备通知状态

    /**
     * Keep time written onto events and conditions. It is seeded from an existing event or
     * condition, replaced by the keep-time screen's result, and is 0 otherwise.
     */
    public int mKeepTime;            //持续时间
    /**
     * When true, both selection callbacks go through the keep-time screen before saving.
     */
    public boolean setDuration = false;
    /**
     * H5 JSON held while the keep-time screen is open, so onActivityResult can finish the save
     * with it.
     */
    public String mData;
    /**
     * Chooses the branch saveDeviceInfo runs; if it matches none of the three types, nothing is
     * saved or opened.
     */
    public ConstantsLinkage.Type mType;

    public static final int REQ_KEEPTIME = 100;
    public BLEndpointDataManager mBLEndpointDataManager;

    /**
     * Parses the H5 JSON according to mType, builds the linkage object and passes it to
     * LinkageEditActivity as an intent extra.
     */
    private void saveDeviceInfo(String data) {
        if (mType == ConstantsLinkage.Type.EVENT) {
            mDeviceInfoEvent = JSON.parseObject(data, IFTEventDeviceInfo.class);
            mDeviceInfoEvent.setKeeptime(mKeepTime);
            Intent intent = new Intent(this, LinkageEditActivity.class);
            intent.putExtra("INTENT_EVENT", mDeviceInfoEvent);
            // When only the device notification setting is being changed, the event goes back to
            // the caller as a result instead of opening a new edit screen.
            if (mIsDeivceNotifcationSet) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
                back();
            }
        } else if(mType == ConstantsLinkage.Type.ACTION){
            BLH5SceneCmdInfo blStdSceneInfo = JSON.parseObject(data, BLH5SceneCmdInfo.class);
            IFTActionData iftActionData = new IFTActionData() ;
            iftActionData.setType("devControl");
            IFTActionDataDevice iftActionDataDevice = new IFTActionDataDevice();
            // If the H5 data names a device (did), its endpoint and gateway are used and its type
            // flag is looked up in mBLEndpointDataManager. Otherwise the device this page was
            // opened for is used.
            if(!TextUtils.isEmpty(blStdSceneInfo.did)){
                iftActionDataDevice.setEndpointId(blStdSceneInfo.did);
                iftActionDataDevice.setGatewayId(blStdSceneInfo.gatewayDid);
                iftActionDataDevice.setDeviceTypeFlag(mBLEndpointDataManager.endpointInfo(blStdSceneInfo.did).getDevicetypeFlag());
            }else{
                iftActionDataDevice.setDeviceTypeFlag(mBlDeviceInfo.getDevicetypeFlag());
                iftActionDataDevice.setEndpointId(mBlDeviceInfo.getEndpointId());
                iftActionDataDevice.setGatewayId(mBlDeviceInfo.getGatewayId());
            }
            // Name and the H5 extension are packed into one JSON string so they travel with the
            // action.
            JSONObject extend = new JSONObject();
            extend.put("name",blStdSceneInfo.name);
            extend.put("h5Extend",blStdSceneInfo.extend);
            iftActionDataDevice.setExtend(extend.toJSONString());

            BLStdData contentInfo = new BLStdData();
            ArrayList<String>                 paras = new ArrayList<>();
            ArrayList<ArrayList<BLStdData.Value>> vals  = new ArrayList<>();
            // Flattens every command: all params are appended in order, and each value is wrapped
            // in its own one-item list. Example: cmds [{params [pwr, mode], vals [1, 2]}] gives
            // params [pwr, mode] and vals [[1], [2]].
            for (BLH5SceneCmdInfo.CmdsBean cmdsBean : blStdSceneInfo.cmds) {
                paras.addAll(cmdsBean.params);
                for (Object val : cmdsBean.vals) {
                    ArrayList<BLStdData.Value> dataVals = new ArrayList<>();
                    BLStdData.Value dataValue = new BLStdData.Value();
                    dataValue.setVal(val);
                    dataVals.add(dataValue);
                    vals.add(dataVals);
                }
            }
            contentInfo.setParams(paras);
            contentInfo.setVals(vals);
            iftActionDataDevice.setContentInfo(contentInfo);
            iftActionData.setDataInfo(iftActionDataDevice);
            Intent intent = new Intent(this, LinkageEditActivity.class);
            intent.putExtra("INTENT_ACTION", iftActionData);
            startActivity(intent);
            back();

        } else if(mType == ConstantsLinkage.Type.CONDITION){
            // Parsed the same way as an event, but it always opens a new edit screen; there is no
            // notification-setting case.
            mDeviceInfoEvent = JSON.parseObject(data, IFTEventDeviceInfo.class);
            mDeviceInfoEvent.setKeeptime(mKeepTime);
            Intent intent = new Intent(this, LinkageEditActivity.class);
            intent.putExtra("INTENT_CONDITION", mDeviceInfoEvent);
            startActivity(intent);
            back();
        }
    }

    /**
     * Parameter selection from the H5 page; same flow as trigger selection.
     */
    @Override
    public void deviceIftttParamSelected(String data) {

        if (setDuration) {
            Intent intent = new Intent(this, LinkageKeepTimeSetActivity.class);
            intent.putExtra("INTENT_KEEPTIME", mKeepTime);
            this.startActivityForResult(intent, REQ_KEEPTIME);
            mData = data;
        } else {
            saveDeviceInfo(data);
        }

    }

    @Override
    public void deviceIftttTriggerSelected(String data) {

        if (setDuration) {
            mData = data;
            Intent intent = new Intent(this, LinkageKeepTimeSetActivity.class);
            intent.putExtra("INTENT_KEEPTIME", mKeepTime);
            this.startActivityForResult(intent, REQ_KEEPTIME);
        } else {
            saveDeviceInfo(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_KEEPTIME:
                if(resultCode == RESULT_OK) {
                    // Keep time from the result screen, or 0 if the extra is missing.
                    mKeepTime = data.getIntExtra("INTENT_KEEPTIME", 0);

                    // Resumes the save that deviceIftttParamSelected or deviceIftttTriggerSelected
                    // deferred.
                    saveDeviceInfo(mData);
                }
                break;
            default:
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting value only; an existing event or condition below replaces it.
        setDuration = getIntent().getBooleanExtra("INTENT_SELECT_KEEPTIME", false);
        mDeviceInfoEvent = (IFTEventDeviceInfo) getIntent().getSerializableExtra("INTENT_EVENT");
        mType = (ConstantsLinkage.Type) getIntent().getSerializableExtra("INTENT_TYPE");
        mIsDeivceNotifcationSet = getIntent().getBooleanExtra("INTENT_DEVICE_NOTIFY_SET", false);
        // An existing event forces EVENT. Duration selection then depends only on its stored keep
        // time: 30 gives true, 0 gives false, even if INTENT_SELECT_KEEPTIME was true.
        if (mDeviceInfoEvent != null) {
            mType = ConstantsLinkage.Type.EVENT;
            mKeepTime = mDeviceInfoEvent.getKeeptime();
            setDuration = mKeepTime > 0 ? true : false;
        } else {
            // With no event extra, a condition extra is tried next. If neither is present, mType
            // stays as INTENT_TYPE gave it.
            mDeviceInfoEvent = (IFTEventDeviceInfo) getIntent().getSerializableExtra("INTENT_CONDITION");
            if (mDeviceInfoEvent != null){
                mType = ConstantsLinkage.Type.CONDITION;
                mKeepTime = mDeviceInfoEvent.getKeeptime();
                setDuration = mKeepTime > 0 ? true : false;
            }
        }
    }
}
