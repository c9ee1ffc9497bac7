package cn.com.broadlink.unify.app.device.presenter;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * The native side of a device's H5 page. The page hosting activity (the bridger) adds this object
 * to its web view under JS_NAME, and the page calls its methods from JavaScript: it reads its
 * device, controls it through the SDK (a standard control param as JSON in, the SDK's answer as
 * JSON out) and hands its choices (property page, IFTTT trigger, scene or IFTTT params) back to
 * the bridger on the main thread. The web view calls in on its own thread.
 */
public class DeviceH5Presenter extends IBasePresenter<IDeviceH5JsBridger> {

    /** The name the page finds this object under: window.BLNativeBridge. */
    public static final String JS_NAME = "BLNativeBridge";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DeviceH5Presenter() {
    }

    /**
     * The page's device as JSON: the endpoint record plus "online" (its SDK state); "{}" when the
     * page has no device.
     */
    @JavascriptInterface
    public String deviceInfo() {
        BLEndpointInfo endpointInfo = isViewAttached() ? getMvpView().endpointInfo() : null;
        if (endpointInfo == null) {
            return "{}";
        }
        JSONObject info = (JSONObject) JSON.toJSON(endpointInfo);
        info.put("online", BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId()));
        return info.toJSONString();
    }

    /**
     * Controls the page's device. params is a standard control param, e.g.
     * {"act":"set","params":["pwr"],"vals":[[{"val":1}]]} or {"act":"get","params":["pwr"]}; the
     * answer is {"status","msg","data":{"params","vals"}} with the device's values.
     */
    @JavascriptInterface
    public String devControl(String params) {
        BLEndpointInfo endpointInfo = isViewAttached() ? getMvpView().endpointInfo() : null;
        JSONObject answer = new JSONObject();
        if (endpointInfo == null) {
            answer.put("status", -1);
            answer.put("msg", "no device");
            return answer.toJSONString();
        }
        BLStdControlParam controlParam;
        try {
            controlParam = JSON.parseObject(params, BLStdControlParam.class);
        } catch (RuntimeException e) {
            controlParam = null;
        }
        if (controlParam == null) {
            answer.put("status", -1);
            answer.put("msg", "bad control param");
            return answer.toJSONString();
        }
        BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpointInfo, controlParam);
        answer.put("status", result.getStatus());
        answer.put("msg", result.getMsg());
        if (result.succeed()) {
            answer.put("data", result.getData());
        }
        return answer.toJSONString();
    }

    @JavascriptInterface
    public void openDevicePropertyPage() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getMvpView().devicePropertyPage();
                }
            }
        });
    }

    /** The page (ifttt.html) picked a trigger of its device, as JSON. */
    @JavascriptInterface
    public void iftttTriggerSelected(final String trigger) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getMvpView().deviceIftttTriggerSelected(trigger);
                }
            }
        });
    }

    /** The page (custom.html or ifttt.html) picked command params, as JSON. */
    @JavascriptInterface
    public void paramSelected(final String params) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewAttached()) {
                    getMvpView().deviceIftttParamSelected(params);
                }
            }
        });
    }
}
