/*
 * Builds the SDK parameters for a device "set" command, which BLEndpointSDKHelper.dnaCtrl sends;
 * PayVoiceBroadcastServicer uses it to push a payment amount.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;

import java.util.ArrayList;

/**
 * Builds device control parameters.
 */
public class EndpointControlDataUtils {

    /** A "set" of one param to one value. */
    public static BLStdControlParam setDevStatus(String param, Object value) {
        BLStdControlParam controlParam = new BLStdControlParam();
        controlParam.setAct("set");
        ArrayList<String> params = new ArrayList<>();
        params.add(param);
        ArrayList<BLStdData.Value> values = new ArrayList<>();
        BLStdData.Value<Object> val = new BLStdData.Value<>();
        val.setVal(value);
        values.add(val);
        // The inner value lists pair with params by index, one list per param; here each holds one
        // entry, for example params [p] with vals [[12.50]].
        ArrayList<ArrayList<BLStdData.Value>> vals = new ArrayList<>();
        vals.add(values);
        controlParam.setParams(params);
        controlParam.setVals(vals);
        return controlParam;
    }
}
