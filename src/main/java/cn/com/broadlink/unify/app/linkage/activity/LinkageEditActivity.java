/*
 * Holds a linkage being edited as three working lists (events, conditions and actions) plus a
 * background url, and renders them as tappable text rows. The lists start from the stored linkage
 * in initData, grow through addPickedItem each time an intent arrives, and shrink through the
 * remove dialog. refreshItems redraws them whole after every change. eventText and actionText turn
 * rows into words by looking up device, room and scene names in the data managers. Save hands the
 * name and all lists to the presenter, whose onSaved closes the screen.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLConvertUtils;
import cn.com.broadlink.tool.libs.common.tools.BLImageLoader;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.dialog.BLListAlert;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.linkage.constants.ConstantsLinkage;
import cn.com.broadlink.unify.app.linkage.presenter.LinkageEditPresenter;
import cn.com.broadlink.unify.app.linkage.view.ILinkageEditMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.BaseEvent;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionData;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataDevice;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTActionDataScene;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTConditionsInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTEventDeviceInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a linkage, or edits the one given as "INTENT_LINKAGE": its name, background, triggers
 * ("if"), conditions ("only when") and actions ("then"). The pickers it opens come back by
 * starting this screen again with "INTENT_EVENT", "INTENT_CONDITION" or "INTENT_ACTION" (it runs
 * as a single task, so the new intent reaches this screen and the pickers above it close); the
 * item is added to its list. Tapping an item offers to remove it.
 */
public class LinkageEditActivity extends TitleActivity implements ILinkageEditMvpView {

    /**
     * Request code for the background picker; onActivityResult acts only on results that carry it.
     */
    public static final int REQ_BACKGROUND = 100;

    @BLViewInject(id = R.id.iv_bg)
    public ImageView    mIVBackground;
    @BLViewInject(id = R.id.input_name, hintKey = R.string.common_automation_edit_name_hint)
    public EditText     mETName;
    @BLViewInject(id = R.id.tv_event_title, textKey = R.string.common_automation_edit_if)
    public TextView     mTVEventTitle;
    @BLViewInject(id = R.id.ll_event)
    public LinearLayout mLLEvent;
    @BLViewInject(id = R.id.tv_add_event, textKey = R.string.common_automation_edit_add)
    public TextView     mTVAddEvent;
    @BLViewInject(id = R.id.tv_condition_title, textKey = R.string.common_automation_edit_condition)
    public TextView     mTVConditionTitle;
    @BLViewInject(id = R.id.ll_condition)
    public LinearLayout mLLCondition;
    @BLViewInject(id = R.id.tv_add_condition, textKey = R.string.common_automation_edit_add)
    public TextView     mTVAddCondition;
    @BLViewInject(id = R.id.tv_action_title, textKey = R.string.common_automation_edit_then)
    public TextView     mTVActionTitle;
    @BLViewInject(id = R.id.ll_action)
    public LinearLayout mLLAction;
    @BLViewInject(id = R.id.tv_add_action, textKey = R.string.common_automation_edit_add)
    public TextView     mTVAddAction;

    public LinkageEditPresenter  mPresenter;
    public BLEndpointDataManager mEndpointDataManager;
    public BLRoomDataManager     mRoomDataManager;
    public BLSceneDataManager    mSceneDataManager;

    /**
     * The linkage passed in, or a new enabled one; the lists below are edited apart from it and
     * handed to the presenter on save.
     */
    public IFTTTInfo          mIFTTTInfo;
    /**
     * Working copies of the triggers, conditions and actions; the rows and the save read these,
     * not mIFTTTInfo.
     */
    public List<BaseEvent>    mEventList     = new ArrayList<>();
    public List<BaseEvent>    mConditionList = new ArrayList<>();
    public List<IFTActionData> mActionList   = new ArrayList<>();
    /**
     * Url of the chosen background; null until one is loaded from the linkage or picked.
     */
    public String             mBackground;
    public BLProgressDialog   mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter and the managers are assigned nowhere in this class, so injection has to run
        // before attachView.
        ActivityHelper.inject(this);
        mPresenter.attachView(this);
        setContentView(R.layout.activity_linkage_edit);
        setBackBlackVisible();
        setTitle(R.string.common_automation_edit_title);
        // Order matters: initView reads mIFTTTInfo and mBackground set by initData. addPickedItem
        // draws the lists, so it runs last, after any loaded items are in place; it also adds an
        // item carried by the starting intent.
        initData();
        initView();
        setListener();
        addPickedItem(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent is not replaced here, so only this intent's picked item is added and the
        // loaded linkage is not read again.
        addPickedItem(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void initData() {
        mIFTTTInfo = (IFTTTInfo) getIntent().getSerializableExtra("INTENT_LINKAGE");
        if (mIFTTTInfo == null) {
            // A new linkage is on once saved.
            mIFTTTInfo = new IFTTTInfo();
            mIFTTTInfo.setEnable(1);
            // Nothing else to load, so the lists stay empty and mBackground stays null.
            return;
        }
        mEventList.addAll(mIFTTTInfo.characteristicData().eventList());
        IFTConditionsInfo conditionsInfo = mIFTTTInfo.characteristicData().getConditionsinfo();
        // A linkage may have no conditions block, and its actions may be null, so both are guarded
        // before copying.
        if (conditionsInfo != null) {
            mConditionList.addAll(conditionsInfo.propertyList());
        }
        if (mIFTTTInfo.getActions() != null) {
            mActionList.addAll(mIFTTTInfo.getActions());
        }
        IFTTTExtendInfo extendInfo = mIFTTTInfo.extendInfo();
        mBackground = extendInfo != null ? extendInfo.getBackground() : null;
    }

    private void initView() {
        // Created once here and returned by progressDialog, so every caller shares this one
        // dialog.
        mProgressDialog = BLProgressDialog.createDialog(this);
        mETName.setText(mIFTTTInfo.getRulename());
        showBackground();
    }

    private void setListener() {
        addRightBtn(BLMultiResourceFactory.text(R.string.common_general_button_save), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The name field's text is read at tap time, so edits to it need no listener.
                mPresenter.saveLinkage(mIFTTTInfo, mETName.getText().toString(), mEventList, mConditionList, mActionList, mBackground);
            }
        });

        mIVBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Only this picker returns by result; the others come back through onNewIntent.
                startActivityForResult(new Intent(LinkageEditActivity.this, LinkageBackgroundSelectActivity.class), REQ_BACKGROUND);
            }
        });

        mTVAddEvent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // A device that changes, a device state that lasts, or the sun.
                BLListAlert.showAlert(LinkageEditActivity.this, new String[]{
                                BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_device),
                                BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_device_keep),
                                BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_title)},
                        BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {
                            @Override
                            public void onClick(int pos) {
                                // Position 1 is the lasting-state choice, so it asks the device
                                // picker for a keep time; cancel or any other position does
                                // nothing.
                                if (pos == 0 || pos == 1) {
                                    toSelectDevice(ConstantsLinkage.Type.EVENT, pos == 1);
                                } else if (pos == 2) {
                                    startActivity(new Intent(LinkageEditActivity.this, LinkageEventSunriseSunsetSetActivity.class));
                                }
                            }
                        });
            }
        });

        mTVAddCondition.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLListAlert.showAlert(LinkageEditActivity.this, new String[]{
                                BLMultiResourceFactory.text(R.string.common_automation_edit_trigger_device),
                                BLMultiResourceFactory.text(R.string.common_automation_trigger_select_sun_title)},
                        BLMultiResourceFactory.text(R.string.common_general_button_cancel), new BLListAlert.OnItemClickLister() {
                            @Override
                            public void onClick(int pos) {
                                // Conditions offer no keep-time choice, so the device picker is
                                // opened with false.
                                if (pos == 0) {
                                    toSelectDevice(ConstantsLinkage.Type.CONDITION, false);
                                } else if (pos == 1) {
                                    startActivity(new Intent(LinkageEditActivity.this, LinkageConditionSunriseSunsetSetActivity.class));
                                }
                            }
                        });
            }
        });

        mTVAddAction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                startActivity(new Intent(LinkageEditActivity.this, LinkageActionSelectActivity.class));
            }
        });
    }

    private void toSelectDevice(ConstantsLinkage.Type type, boolean keepTime) {
        Intent intent = new Intent(this, LinkageSelectDeviceActivity.class);
        // Passes the target list's type and the keep-time flag to the device picker as extras.
        intent.putExtra("INTENT_TYPE", type);
        intent.putExtra("INTENT_SELECT_KEEPTIME", keepTime);
        startActivity(intent);
    }

    /** Adds what a picker handed back in the intent, if anything. */
    private void addPickedItem(Intent intent) {
        // Each extra is checked on its own, so one intent could add up to one event, one condition
        // and one action; an intent with none only redraws.
        BaseEvent event = (BaseEvent) intent.getSerializableExtra("INTENT_EVENT");
        if (event != null) {
            mEventList.add(event);
        }
        BaseEvent condition = (BaseEvent) intent.getSerializableExtra("INTENT_CONDITION");
        if (condition != null) {
            mConditionList.add(condition);
        }
        IFTActionData action = (IFTActionData) intent.getSerializableExtra("INTENT_ACTION");
        if (action != null) {
            mActionList.add(action);
        }
        // Always redraws, which is also how the first render happens from onCreate.
        refreshItems();
    }

    private void refreshItems() {
        // Each container is emptied first, so rows are rebuilt rather than appended twice.
        mLLEvent.removeAllViews();
        for (BaseEvent event : mEventList) {
            addItemView(mLLEvent, eventText(event), mEventList, event);
        }
        mLLCondition.removeAllViews();
        for (BaseEvent condition : mConditionList) {
            addItemView(mLLCondition, eventText(condition), mConditionList, condition);
        }
        mLLAction.removeAllViews();
        for (IFTActionData action : mActionList) {
            addItemView(mLLAction, actionText(action), mActionList, action);
        }
    }

    /**
     * The row keeps references to its own list and item, which lets one click handler serve all
     * three lists.
     */
    private void addItemView(LinearLayout container, String text, final List<?> list, final Object item) {
        TextView textView = new TextView(this);
        // Twelve dp of padding on every side, converted to pixels for this screen's density.
        int padding = BLConvertUtils.dip2px(this, 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.text_emphasis));
        textView.setText(text);
        textView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                BLAlertDialog.Builder(LinkageEditActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_automation_edit_remove_item))
                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                            @Override
                            public void onClick(Button btn) {
                                // List.remove(Object) drops the first element equal to item, and
                                // the rows are then rebuilt from the changed list.
                                list.remove(item);
                                refreshItems();
                            }
                        })
                        .setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel))
                        .show();
            }
        });
        container.addView(textView);
    }

    /** A trigger or condition in words: the device's change, or sunrise / sunset. */
    private String eventText(BaseEvent event) {
        // Type 2 events are not tied to a device. For sunstate, ref_value 1 reads as sunrise and
        // any other value as sunset; other type 2 keys show the raw key.
        if (event.getType() == 2) {
            if ("sunstate".equals(event.getIkey())) {
                return BLMultiResourceFactory.text(event.getRef_value() == 1 ? R.string.common_automation_trigger_select_sun_time_select_sunrise
                        : R.string.common_automation_trigger_select_sun_time_select_sunset);
            }
            return event.getIkey();
        }
        // Example: room Bedroom, device Sensor, key name Temperature, trend 2, no value name and
        // ref_value 26 give Bedroom Sensor Temperature, the "above" text and 26, joined by single
        // spaces. A keep time above zero adds its text at the end.
        StringBuilder text = new StringBuilder(deviceName(event.getIdev_did()));
        if (event instanceof IFTEventDeviceInfo) {
            IFTEventDeviceInfo deviceEvent = (IFTEventDeviceInfo) event;
            // Names carried by the event are preferred, and the raw key and the numeric ref_value
            // are the fallbacks.
            append(text, deviceEvent.getIkey_name() != null ? deviceEvent.getIkey_name() : event.getIkey());
            // Trimmed so spaces around the localized text do not double with the separator that
            // append adds.
            append(text, trendText(event.getTrend_type()).trim());
            append(text, deviceEvent.getRef_value_name() != null ? deviceEvent.getRef_value_name() : String.valueOf(event.getRef_value()));
        }
        if (event.getKeeptime() > 0) {
            append(text, LinkageKeepTimeSetActivity.keepTimeText(event.getKeeptime()));
        }
        return text.toString();
    }

    private static String trendText(int trendType) {
        switch (trendType) {
            case 0:
                return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_rise);
            case 1:
                return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_drop);
            case 2:
                return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_above);
            case 3:
                return BLMultiResourceFactory.text(R.string.common_automation_trigger_select_below);
            // Any other trend type shows as an equals sign.
            default:
                return "=";
        }
    }

    /** An action in words: the device and what it does, the scene, or the notification text. */
    private String actionText(IFTActionData action) {
        // Each action type is read from its own data shape, and an unknown type shows the type
        // string itself.
        if ("devControl".equals(action.getType())) {
            IFTActionDataDevice device = action.dataInfo(IFTActionDataDevice.class);
            StringBuilder text = new StringBuilder(deviceName(device.getEndpointId()));
            // An empty extend string skips parsing, which leaves only the device name.
            JSONObject extend = TextUtils.isEmpty(device.getExtend()) ? null : JSON.parseObject(device.getExtend());
            if (extend != null) {
                append(text, extend.getString("name"));
            }
            return text.toString();
        } else if ("sceneControl".equals(action.getType())) {
            BLSceneInfo sceneInfo = mSceneDataManager.sceneInfo(action.dataInfo(IFTActionDataScene.class).getSceneId());
            // A scene missing from local storage gives an empty row text.
            return sceneInfo != null ? sceneInfo.getFriendlyName() : "";
        } else if ("notify".equals(action.getType())) {
            // Notify data is parsed as JSON and only its content field is shown.
            return JSON.parseObject(action.getData()).getString("content");
        }
        return action.getType();
    }

    /** "Room device" for a known device, else the did itself. */
    private String deviceName(String did) {
        // A device not found locally shows its did, or an empty string for a null did.
        BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(did);
        if (endpointInfo == null) {
            return did == null ? "" : did;
        }
        BLRoomInfo roomInfo = mRoomDataManager.roomInfo(endpointInfo.getRoomId());
        // Example: room Living room and device Lamp give "Living room Lamp"; without a stored room
        // the row shows only Lamp.
        return roomInfo != null ? roomInfo.getName() + " " + endpointInfo.getFriendlyName() : endpointInfo.getFriendlyName();
    }

    private static void append(StringBuilder text, String part) {
        // Empty or null parts are skipped, and a space goes in only after existing text: appending
        // Lamp then On to an empty builder gives "Lamp On".
        if (!TextUtils.isEmpty(part)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(part);
        }
    }

    private void showBackground() {
        // The placeholder stands in while the chosen image loads.
        BLImageLoader.load(this, mBackground).placeholder(R.mipmap.linkage_pic_3).into(mIVBackground);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data leaves the background as it was.
        if (requestCode == REQ_BACKGROUND && resultCode == Activity.RESULT_OK && data != null) {
            mBackground = data.getStringExtra("INTENT_URL");
            showBackground();
        }
    }

    @Override
    public BLProgressDialog progressDialog() {
        return mProgressDialog;
    }

    @Override
    public void onSaved() {
        // Closes the editor once the presenter reports the save.
        back();
    }
}
