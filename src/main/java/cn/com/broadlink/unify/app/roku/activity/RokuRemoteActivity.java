/*
 * Shows a remote-control screen for a Roku device saved as an IR device record, passed in the
 * "deviceInfo" extra. A box or TV remote fragment is chosen by device type. The remote forwards
 * key presses, text entry, app-list and channel-list requests through IRokuControlRequester, and
 * each request goes to the RKDeviceController singleton. Device state (mRkDeviceInfo) comes first
 * from the RokuManager cache and is then replaced by queryDeviceInfo, power-control results and
 * online-status callbacks. Each refresh redraws the power icon. A hidden EditText turns typing
 * into Roku key and text commands by comparing each change with the previous text.
 */
package cn.com.broadlink.unify.app.roku.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.broadlink.tool.libs.common.tools.BLKeyboardUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.android_ir.view.activity.IrDeviceAttrActivity;
import cn.com.broadlink.unify.app.main.common.Home3rdDeviceOnlineHelper;
import cn.com.broadlink.unify.app.roku.IRokuControlRequester;
import cn.com.broadlink.unify.app.roku.fragment.RKBoxRemoteFragment;
import cn.com.broadlink.unify.app.roku.fragment.RKTVRemoteFragment;
import cn.com.broadlink.unify.app.roku.utils.RKDeviceController;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.ircode.db.DBIRCodeHelper;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import roku.discovery.RokuManager;
import roku.model.Channel;
import roku.model.RkAppInfo;
import roku.model.RkDeviceInfo;
import roku.model.RkKeyCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote control page for a Roku device.
 */
@Route(path = "/roku/main")
public class RokuRemoteActivity extends TitleActivity implements IRokuControlRequester, Home3rdDeviceOnlineHelper.I3rdDevOnlineStatusChangerListener {

    /**
     * Created only for type 1002 devices and null otherwise, so freshPowerView checks it before
     * use.
     */
    public Button         mPowerButton;
    /**
     * May be null until the cache, a query or a status change supplies it; a null value makes
     * isPowerOff false.
     */
    public RkDeviceInfo   mRkDeviceInfo;
    public IRDeviceInfo   mIrDevice;
    /**
     * Last text already sent to the device, used as the baseline for the next comparison in
     * onTextChanged.
     */
    public String         mOldText = "";
    /**
     * Set when the key listener has already sent one BACKSPACE, so the next text change sends one
     * fewer; cleared after every text change.
     */
    private boolean       mDelKeySent = false;

    @BLViewInject (id = R.id.v_text)
    public EditText       mInputText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roku_remote_page);
        setBackBlackVisible();
        // Everything below reads mIrDevice, so the "deviceInfo" extra must be present.
        mIrDevice = getIntent().getParcelableExtra("deviceInfo");
        // The cache may have no entry yet; queryRKDeviceInfo below fills mRkDeviceInfo when the
        // query completes.
        mRkDeviceInfo = RokuManager.getInstance().getCachedDevice(mIrDevice.getId());
        setTitle(mIrDevice.getName());
        initFragment();
        initView();
        // Paired with unregisterDevStatusListener in onDestroy, which removes it by the same
        // device id.
        Home3rdDeviceOnlineHelper.getInstance().registerDevStatusListener(mIrDevice, this);
        queryRKDeviceInfo();
    }

    private void initFragment() {
        BaseFragment fragment = null;
        // Type 1001 gets the box remote and 1002 the TV remote; any other type gets no fragment,
        // and R.id.ll_remote stays empty.
        if (mIrDevice.getType() == 1001) {
            fragment = RKBoxRemoteFragment.newInstance();
        } else if (mIrDevice.getType() == 1002) {
            fragment = RKTVRemoteFragment.newInstance();
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.ll_remote, fragment).commit();
        }

    }

    private void initView() {
        // Only type 1002 gets a power button; freshPowerView then sets its icon from the current
        // power state.
        if (1002 == mIrDevice.getType()) {
            mPowerButton = addRightBtn(getResources().getDrawable(R.mipmap.icon_powersupply_on),
                    new OnSingleClickListener() {
                        @Override
                        public void doOnClick(View v) {
                            controlDevicePower();
                        }
                    });
            freshPowerView();
        }
        addRightBtn(getResources().getDrawable(R.mipmap.icon_nav_more),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        Intent intent = new Intent(RokuRemoteActivity.this, IrDeviceAttrActivity.class);
                        intent.putExtra("INTENT_DEVICE_INFO", mIrDevice);
                        startActivity(intent);
                    }
                });
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works out which keys to send by comparing with mOldText. Cleared: one BACKSPACE
                // per removed char not already sent by the key listener (old "abc" to "" sends 3,
                // or 2 after a delete key press). Grown by two or more: the added text
                // (old "ab" to "abcd" sends "cd"). Same length or grown by one: the last char (old
                // "ab" to "abc" sends "c"). Shorter but not empty: nothing is sent here, because
                // the key listener sends BACKSPACE.
                String newText = s.toString();
                if (newText.equals("")) {
                    int deta = mOldText.length() - newText.length() - (mDelKeySent ? 1 : 0);
                    for (int i = 0; i < deta; i++) {
                        controlButton(RkKeyCode.BACKSPACE.value);
                    }
                } else if (newText.length() - mOldText.length() > 1) {
                    inputTexts(newText.replace(mOldText, ""));
                } else if (mOldText.length() <= newText.length()) {
                    String newStr = newText.substring(newText.length() - 1);
                    inputTexts(newStr);
                }
                // Updated only after the keys are sent, so the next change is compared with this
                // text.
                mOldText = newText;
                // Cleared on every change, so one key press discounts at most one removed
                // character.
                mDelKeySent = false;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mInputText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    controlButton(RkKeyCode.BACKSPACE.value);
                    mDelKeySent = true;
                    // Returns false so the EditText still deletes the character itself; that
                    // deletion then fires onTextChanged, which sees mDelKeySent.
                    return false;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Home3rdDeviceOnlineHelper.getInstance().unregisterDevStatusListener(mIrDevice.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the stored record so that edits made elsewhere, such as a new name, show in the
        // title.
        if (mIrDevice != null) {
            DBIRCodeHelper dbirCodeHelper = new DBIRCodeHelper();
            IRDeviceInfo infoDb = dbirCodeHelper.getIrDeviceInfo(mIrDevice.getId());
            if (infoDb != null) {
                mIrDevice = infoDb;
            }
            if (mRkDeviceInfo != null) {
                // Copies the host from the Roku info onto the reloaded record, since the replaced
                // object may not carry it.
                mIrDevice.setHost(mRkDeviceInfo.host);
            }
            setTitle(mIrDevice.getName());
        }
    }

    private void queryRKDeviceInfo() {
        RKDeviceController.getInstance().queryDeviceInfo(mIrDevice, new RKDeviceController.IPowerControllerCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted(RkDeviceInfo rkDeviceInfo) {
                // A null result keeps the cached info and the current power icon.
                if (rkDeviceInfo != null) {
                    mRkDeviceInfo = rkDeviceInfo;
                    freshPowerView();
                }
            }
        });
    }

    @Override
    public void controlButton(String keyCode) {
        RKDeviceController.getInstance().controlButton(this, mIrDevice, keyCode, null);
    }

    @Override
    public void openInputTexts() {
        mInputText.setVisibility(View.VISIBLE);
        // mOldText is reset before setText(""), so the text change that setText fires sees ""
        // against "" and sends no BACKSPACE (deta 0, or -1 if mDelKeySent is set).
        mOldText = "";
        mInputText.setText(mOldText);
        // Waits 100 ms after the field becomes visible before showing the soft keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                BLKeyboardUtils.showSoftInput(mInputText);
            }
        }, 100);
    }

    private void inputTexts(String text) {
        RKDeviceController.getInstance().inputText(this, mIrDevice, text, null);
    }

    @Override
    public void toAppListPage() {

        RKDeviceController.getInstance().
                queryAppListPage(mIrDevice, new RKDeviceController.IQueryAppListCallback() {

                    public BLProgressDialog progressDialog;

                    @Override
                    public void onStart() {
                        // The dialog is created in onStart, so onCompleted expects onStart to have
                        // run first, or progressDialog is null.
                        progressDialog = BLProgressDialog.createDialog(RokuRemoteActivity.this);
                        progressDialog.show();
                    }

                    @Override
                    public void onCompleted(List<RkAppInfo> rkAppInfoList) {
                        progressDialog.dismiss();
                        // Does not navigate if the activity is finishing or if the query returned
                        // null.
                        if (rkAppInfoList != null && !isFinishing()) {
                            Intent intent = new Intent(RokuRemoteActivity.this, RokuAppsActivity.class);
                            intent.putExtra("deviceInfo", mIrDevice);
                            // The cast needs the returned list to be an ArrayList at runtime.
                            intent.putParcelableArrayListExtra("apps", (ArrayList<? extends Parcelable>) rkAppInfoList);
                            startActivity(intent);
                        }
                    }
                });

    }


    @Override
    public void toChannelListPage() {

        RKDeviceController.getInstance().
                queryChannelList(mIrDevice, new RKDeviceController.IQueryChannelListCallback() {

                    public BLProgressDialog progressDialog;

                    @Override
                    public void onStart() {
                        progressDialog = BLProgressDialog.createDialog(RokuRemoteActivity.this);
                        progressDialog.show();
                    }

                    @Override
                    public void onCompleted(List<Channel> channelList) {
                        progressDialog.dismiss();
                        if (channelList != null && !isFinishing()) {
                            Intent intent = new Intent(RokuRemoteActivity.this, RokuTvChannelsActivity.class);
                            // "rkdeviceInfo" is the key RokuTvChannelsActivity reads; the same
                            // device is also put under "INTENT_DEVICE_INFO".
                            intent.putExtra("rkdeviceInfo", mIrDevice);
                            intent.putParcelableArrayListExtra("channels", (ArrayList<? extends Parcelable>) channelList);
                            intent.putExtra("INTENT_DEVICE_INFO", mIrDevice);
                            startActivity(intent);
                        }
                    }
                });
    }

    public void controlDevicePower() {
        String powerKey;
        // An unknown power state counts as on, so the first press with no device info sends
        // POWER_OFF.
        if (isPowerOff()) {
            powerKey = RkKeyCode.POWER_ON.value;
        } else {
            powerKey = RkKeyCode.POWER_OFF.value;
        }
        RKDeviceController.getInstance().controlPower(this, mIrDevice, powerKey, new RKDeviceController.IPowerControllerCallback() {

            // Unlike the list queries, this dialog is created together with the callback, so it
            // exists even if onStart is not called.
            public BLProgressDialog progressDialog = BLProgressDialog.createDialog(RokuRemoteActivity.this);

            @Override
            public void onStart() {
                progressDialog.show();
            }

            @Override
            public void onCompleted(RkDeviceInfo rkDeviceInfo) {
                progressDialog.dismiss();
                if (rkDeviceInfo != null) {
                    mRkDeviceInfo = rkDeviceInfo;
                    freshPowerView();
                }
            }
        });
    }

    @Override
    public void onStatusChange(String deviceId, Home3rdDeviceOnlineHelper.Status newStatus) {
        // Ignores deviceId and newStatus and re-reads the RokuManager cache. A cache miss leaves
        // the current info and host unchanged.
        RkDeviceInfo rkDeviceInfo = RokuManager.getInstance().getCachedDevice(mIrDevice.getId());
        if (rkDeviceInfo != null) {
            mRkDeviceInfo = rkDeviceInfo;
            mIrDevice.setHost(mRkDeviceInfo.host);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the input field is open, any touch-down closes it and hides the keyboard.
        // Returning true consumes that touch, so it does not reach the remote buttons.
        if (mInputText.getVisibility() == View.VISIBLE && ev.getAction() == MotionEvent.ACTION_DOWN) {
            BLKeyboardUtils.hideSoftInput(mInputText);
            mInputText.setVisibility(View.GONE);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isPowerOff() {
        // True only when device info exists and powerState equals the POWER_OFF key value,
        // ignoring case.
        return (mRkDeviceInfo != null
                && RkKeyCode.POWER_OFF.value.equalsIgnoreCase(mRkDeviceInfo.powerState));
    }

    private void freshPowerView() {
        if (mPowerButton != null) {
            // Shows the power-on icon while the device is off and the power-off icon otherwise,
            // matching the key that controlDevicePower will send.
            mPowerButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(isPowerOff() ? R.mipmap.icon_powersupply_on : R.mipmap.icon_powersupply_off), null, null, null);
        }
    }
}
