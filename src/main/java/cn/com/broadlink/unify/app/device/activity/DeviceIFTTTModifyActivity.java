/*
 * Creates or edits one notification linkage for a device. onCreate takes the device, an optional
 * linkage being edited and an optional picked event. A passed event takes precedence over the
 * linkage's first trigger, and the text is prefilled from the linkage's notify action. The trigger
 * row reopens the linkage H5 picker, whose result replaces mEvent. save() changes the event,
 * characteristic JSON and actions on the existing linkage, or on a new one, then sends it through
 * mIFTTTManager and closes on success.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One notification of a device: the device state that triggers it ("INTENT_EVENT", or the first
 * trigger of the linkage "INTENT_LINKAGE" being edited) and the text the phone shows. Saving
 * stores it as a linkage of the family with one "notify" action.
 */
public class DeviceIFTTTModifyActivity extends TitleActivity {

    /**
     * Request code for picking the trigger again, matched in onActivityResult.
     */
    public static final int REQ_TRIGGER = 102;

    @BLViewInject(id = R.id.tv_name)
    public TextView mTvTrigger;
    @BLViewInject(id = R.id.et_content, hintKey = R.string.common_automation_notification_hint)
    public EditText mEtContent;

    public BLIFTTTManager mIFTTTManager;

    public BLEndpointInfo     mBLEndpointInfo;
    /**
     * Null when creating. When set, save changes this object in place and keeps its enable value.
     */
    public IFTTTInfo          mIFTTTInfo;
    /**
     * Null means no trigger has been chosen, and save() then does nothing.
     */
    public IFTEventDeviceInfo mEvent;
    public BLProgressDialog   mProgressDialog;

    /**
     * Holds the latest save subscription; it is disposed in onDestroy so a late result does not
     * touch the closed page.
     */
    private Disposable mDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_notification_modify);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.common_device_property_push_setting));
        mProgressDialog = BLProgressDialog.createDialog(this);

        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mIFTTTInfo = (IFTTTInfo) getIntent().getSerializableExtra("INTENT_LINKAGE");
        mEvent = (IFTEventDeviceInfo) getIntent().getSerializableExtra("INTENT_EVENT");
        if (mIFTTTInfo != null) {
            List<BaseEvent> events = mIFTTTInfo.characteristicData().eventList();
            // A linkage whose first event is not a device event leaves mEvent null unless an event
            // was passed in.
            if (mEvent == null && !events.isEmpty() && events.get(0) instanceof IFTEventDeviceInfo) {
                mEvent = (IFTEventDeviceInfo) events.get(0);
            }
            mEtContent.setText(notifyContent(mIFTTTInfo));
        }
        showTrigger();

        mTvTrigger.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                ARouter.getInstance().build("/linkage/h5")
                        .withString("urlParams", "?action=trigger")
                        .withInt("action", 2)
                        .withString("did", mBLEndpointInfo.getEndpointId())
                        .withSerializable("INTENT_TYPE", ConstantsLinkage.Type.EVENT)
                        .withBoolean("INTENT_DEVICE_NOTIFY_SET", true)
                        .navigation(DeviceIFTTTModifyActivity.this, REQ_TRIGGER);
            }
        });
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void showTrigger() {
        // The key name and value name are joined with a space, so "Power" and "On" become "Power
        // On" inside the trigger text.
        mTvTrigger.setText(mEvent == null ? "" : BLMultiResourceFactory.text(
                R.string.common_device_property_push_setting_notification_list_trigger,
                mEvent.getIkey_name() + " " + mEvent.getRef_value_name()));
    }

    /**
     * Takes the "content" field of the first notify action with non-empty data. If there is no
     * such action the result is an empty string. If that JSON has no "content" key, fastjson's
     * getString returns null.
     */
    private static String notifyContent(IFTTTInfo info) {
        if (info.getActions() != null) {
            for (IFTActionData action : info.getActions()) {
                if ("notify".equals(action.getType()) && !TextUtils.isEmpty(action.getData())) {
                    return JSON.parseObject(action.getData()).getString("content");
                }
            }
        }
        return "";
    }

    private void save() {
        // The text is trimmed, so input made only of spaces counts as empty.
        String content = mEtContent.getText().toString().trim();
        // Without a trigger, save returns with no message.
        if (mEvent == null) {
            return;
        }
        if (content.isEmpty()) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_automation_notification_empty));
            return;
        }
        // The trigger is a state of this device.
        mEvent.setType(0);
        // Also set for an event that came from the picker, so the saved trigger always names this
        // device.
        mEvent.setIdev_did(mBLEndpointInfo.getEndpointId());

        IFTTTInfo info = mIFTTTInfo != null ? mIFTTTInfo : new IFTTTInfo();
        // New linkages start enabled; an edited linkage keeps its current enable value.
        if (mIFTTTInfo == null) {
            info.setEnable(1);
        }
        // The name is rebuilt on every save from the device name and key name, for example "Lamp"
        // and "Power" give "Lamp Power".
        info.setRulename(mBLEndpointInfo.getFriendlyName() + " " + mEvent.getIkey_name());
        // Other keys of the existing characteristic JSON are kept. Only "events" is replaced, with
        // a one-element array, so any other triggers are dropped.
        JSONObject characteristic = TextUtils.isEmpty(info.getCharacteristicinfo()) ? new JSONObject() : JSON.parseObject(info.getCharacteristicinfo());
        JSONArray events = new JSONArray();
        events.add(JSON.toJSON(mEvent));
        characteristic.put("events", events);
        info.setCharacteristicinfo(characteristic.toJSONString());

        JSONObject data = new JSONObject();
        data.put("content", content);
        IFTActionData action = new IFTActionData();
        action.setType("notify");
        action.setData(data.toJSONString());
        List<IFTActionData> actions = new ArrayList<>();
        actions.add(action);
        // The actions list is replaced, so after saving the linkage holds only this one notify
        // action.
        info.setActions(actions);

        mProgressDialog.show();
        mDisposable = mIFTTTManager.saveLinkage(info)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BaseDataResult<IFTTTInfo>>() {
                    @Override
                    public void onNext(BaseDataResult<IFTTTInfo> result) {
                        mProgressDialog.dismiss();
                        // A refused save is told by the service's error toast.
                        if (result != null && result.isSuccess()) {
                            // The page closes only when the service reports success.
                            back();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        // On error the page stays open with its edits, so the save can be tried
                        // again.
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_TRIGGER && resultCode == RESULT_OK && data != null) {
            // If the result holds no event, mEvent becomes null and the trigger label clears.
            mEvent = (IFTEventDeviceInfo) data.getSerializableExtra("INTENT_EVENT");
            showTrigger();
        }
    }
}
