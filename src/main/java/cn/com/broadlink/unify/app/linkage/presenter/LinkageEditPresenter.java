/*
 * Checks the editor's fields, writes them into the given IFTTTInfo and sends it through the IFTTT
 * manager's save. The request runs on an IO thread and reports on the main thread. The info object
 * is changed in place before the request, so the caller's object holds the new values even if the
 * save fails. The characteristic and extend JSON strings are parsed, patched and written back with
 * fastjson through parse, which turns an empty string or a JSON null into a fresh object. The
 * progress dialog is shown before sending and dismissed on result or error while a view is
 * attached.
 */
package cn.com.broadlink.unify.app.linkage.presenter;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Saves a linkage from what the editor holds. A linkage needs a name, at least one trigger and at
 * least one action; a missing one is told by a toast and nothing is sent. Parts of the stored
 * JSON that the editor does not show (time conditions, other extend keys) are kept.
 */
public class LinkageEditPresenter extends IBasePresenter<ILinkageEditMvpView> {

    public BLIFTTTManager mIFTTTManager;

    public LinkageEditPresenter(BLIFTTTManager iftttManager) {
        mIFTTTManager = iftttManager;
    }

    public void saveLinkage(IFTTTInfo info, String name, List<BaseEvent> events, List<BaseEvent> conditions,
            List<IFTActionData> actions, String background) {
        // isEmpty covers null and the empty string; the trim check rejects names of only spaces,
        // so "  " is refused while " Home " is saved as "Home".
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_edit_name_empty));
            return;
        }
        // The checks run in the order name, trigger, action, so only the first missing item is
        // toasted. The conditions list may be empty.
        if (events.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_edit_need_trigger));
            return;
        }
        if (actions.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_edit_need_action));
            return;
        }
        info.setRulename(name.trim());
        JSONObject characteristic = parse(info.getCharacteristicinfo());
        characteristic.put("events", JSON.toJSON(events));
        // The stored conditionsinfo object is reused so its other keys survive; only its
        // "property" entry is replaced.
        JSONObject conditionsInfo = characteristic.getJSONObject("conditionsinfo");
        if (conditionsInfo == null) {
            conditionsInfo = new JSONObject();
        }
        // An empty conditions list writes an empty array, which clears earlier property
        // conditions.
        conditionsInfo.put("property", JSON.toJSON(conditions));
        characteristic.put("conditionsinfo", conditionsInfo);
        info.setCharacteristicinfo(characteristic.toJSONString());
        info.setActions(actions);
        // Only the "background" key of extend is replaced; any other keys it already held are
        // written back unchanged.
        JSONObject extend = parse(info.getExtend());
        extend.put("background", background);
        info.setExtend(extend.toJSONString());

        if (isViewAttached()) {
            getMvpView().progressDialog().show();
        }
        addDisposable(mIFTTTManager.saveLinkage(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<IFTTTInfo>>() {
                    @Override
                    public void onNext(BaseDataResult<IFTTTInfo> result) {
                        // With the view gone the result is dropped; onSaved is called only for a
                        // successful save.
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            // A refused save is told by the service's error toast.
                            if (result.isSuccess()) {
                                getMvpView().onSaved();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().progressDialog().dismiss();
                            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private static JSONObject parse(String json) {
        // An empty string skips parsing; JSON.parseObject gives null for the text "null", which
        // also falls back to a new object.
        JSONObject object = TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        return object != null ? object : new JSONObject();
    }
}
