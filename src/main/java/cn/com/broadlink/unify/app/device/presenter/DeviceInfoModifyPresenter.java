/*
 * Reads and writes per-load appliance entries kept in the "appliances" array of a device's extend
 * JSON, and saves the whole endpoint through the data manager. appliance reads one entry.
 * modifyAppliance pads the array with nulls up to the index, writes the entry, stores the new JSON
 * back on the endpoint object, and then saves it on an io thread while a progress dialog shows.
 * The view hears onModifySuccess on success; failures go to the shared error message helper.
 */
package cn.com.broadlink.unify.app.device.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.IDeviceInfoModifyMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevApplianceInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Saves attributes of a device kept in its extend JSON, such as the appliance on each of its
 * loads ("appliances", one entry per load of the product profile).
 */
public class DeviceInfoModifyPresenter extends IBasePresenter<IDeviceInfoModifyMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    public DeviceInfoModifyPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    public BLEndpointInfo endpointInfo(String did) {
        return mEndpointDataManager.endpointInfo(did);
    }

    /** The appliance on load index, or null when none is set. */
    public static BLDevApplianceInfo appliance(BLEndpointInfo endpointInfo, int index) {
        JSONArray appliances = appliances(endpointInfo);
        // Indexes out of range and the null placeholders left by padding both read as no
        // appliance; e.g. with 2 entries, index 2 or -1 returns null.
        if (index < 0 || index >= appliances.size() || appliances.get(index) == null) {
            return null;
        }
        return appliances.getObject(index, BLDevApplianceInfo.class);
    }

    private static JSONArray appliances(BLEndpointInfo endpointInfo) {
        // A null or empty extend gives an empty array, and so does JSON that parses but has no
        // "appliances" array.
        JSONObject extend = TextUtils.isEmpty(endpointInfo.getExtend()) ? null : JSON.parseObject(endpointInfo.getExtend());
        JSONArray appliances = extend == null ? null : extend.getJSONArray("appliances");
        return appliances != null ? appliances : new JSONArray();
    }

    /** Puts the appliance on load index and saves the device. */
    public void modifyAppliance(BLEndpointInfo endpointInfo, int index, BLDevApplianceInfo appliance) {
        // The extend is parsed here on its own, apart from appliances() below, so its other keys
        // are kept when "appliances" is put back.
        JSONObject extend = TextUtils.isEmpty(endpointInfo.getExtend()) ? new JSONObject() : JSON.parseObject(endpointInfo.getExtend());
        JSONArray appliances = appliances(endpointInfo);
        // Pads with nulls so set stays in range: with 1 entry and index 3, three nulls are added
        // (size 4) and index 3 is then replaced; index must not be negative.
        while (appliances.size() <= index) {
            appliances.add(null);
        }
        appliances.set(index, JSON.toJSON(appliance));
        extend.put("appliances", appliances);
        // The endpoint object changes before the save, so the caller's object holds the new extend
        // whether or not the save succeeds.
        endpointInfo.setExtend(extend.toJSONString());

        // The dialog is fetched once and held in a final local, so onComplete dismisses this same
        // dialog even after the view detaches.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.setMessage(BLMultiResourceFactory.text(R.string.common_general_saving));
            progressDialog.show();
        }
        addDisposable(mEndpointDataManager.modifyEndpointAllAttrInfo(endpointInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult>() {
                    @Override
                    public void onNext(BaseDataResult result) {
                        // A result that arrives after detach is dropped, but onComplete still
                        // dismisses the dialog.
                        if (!isViewAttached()) {
                            return;
                        }
                        // A null or unsuccessful result shows its error text instead of reporting
                        // success.
                        if (result != null && result.isSuccess()) {
                            getMvpView().onModifySuccess();
                        } else {
                            BLHttpErrCodeMsgUtils.errorMsgShow(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An errored stream does not get onComplete, so it is called here to
                        // dismiss the dialog.
                        onComplete();
                        BLHttpErrCodeMsgUtils.errorMsgShow((BaseDataResult) null);
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }));
    }
}
