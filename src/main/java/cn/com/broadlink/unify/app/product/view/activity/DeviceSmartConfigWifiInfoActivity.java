/*
 * Gathers the SSID and password for smart config and picks the next step. onCreate injects
 * dependencies, sets up the list, attaches the presenter and then calls init, initSsidName and
 * initData in that order; the presenter fills the fields and list back through updateSSID,
 * updatePwd and updateWifiList. Next either opens FindDeviceAddActivity with config type 0 at
 * once, or asks the presenter to join the network and waits for connectWiFiCompleted or
 * connectWiFiFail. progressDialog creates one dialog on first request and reuses it.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLInputTextView;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.DeviceSmartConfigWifiInfoPresenter;
import cn.com.broadlink.unify.app.product.view.IDeviceSmartConfigWifiInfoView;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi network a device in smart-config mode is to join: the phone's current network is
 * filled in (with its saved password), a saved network can be picked instead. A network other
 * than the current one is joined first, since smart config sends through the phone's network.
 */
public class DeviceSmartConfigWifiInfoActivity extends TitleActivity implements IDeviceSmartConfigWifiInfoView {

    /**
     * Not constructed in this class; onCreate relies on ActivityHelper.inject having set it before
     * attachView is called.
     */
    public DeviceSmartConfigWifiInfoPresenter mPresenter;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_wifi_info_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.input_name, hintKey = R.string.product_wifi_info_ssid)
    public BLInputTextView mInputSsid;
    @BLViewInject(id = R.id.v_account_pwd, hintKey = R.string.product_wifi_info_password)
    public BLInputTextView mInputPwd;
    @BLViewInject(id = R.id.tv_error_hint)
    public TextView mTVErrorHint;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVWifiList;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_general_button_next)
    public Button mBtnNext;

    /**
     * Networks shown in the list; mWifiNames holds their SSIDs at the same indexes for the
     * adapter.
     */
    public List<BLWifiInfo> mWifiList = new ArrayList<>();
    public List<String> mWifiNames = new ArrayList<>();
    public ProductNameListAdapter mAdapter;
    public BLProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_device_smart_config_wifi_info);
        setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device));
        setBackBlackVisible();

        mAdapter = new ProductNameListAdapter(mWifiNames);
        mRVWifiList.setLayoutManager(new LinearLayoutManager(this));
        mRVWifiList.setAdapter(mAdapter);

        // attachView comes before the init calls, so they can report back to this view.
        mPresenter.attachView(this);
        mPresenter.init();
        mPresenter.initSsidName();
        mPresenter.initData();
        setListener();
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position >= 0) {
                    // Picking a row fills both fields from the saved entry; they can still be
                    // edited before Next.
                    updateSSID(mWifiList.get(position).getSsid());
                    updatePwd(mWifiList.get(position).getPassword());
                }
            }
        });

        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The SSID is trimmed but the password is not, so leading or trailing spaces in
                // the password are kept.
                String ssid = mInputSsid.getText().trim();
                String pwd = mInputPwd.getText();
                // An empty or all-space SSID shows the error and stops here; the next valid tap
                // hides the error first.
                if (TextUtils.isEmpty(ssid)) {
                    mTVErrorHint.setText(BLMultiResourceFactory.text(R.string.product_wifi_info_ssid_empty));
                    mTVErrorHint.setVisibility(View.VISIBLE);
                    return;
                }
                mTVErrorHint.setVisibility(View.GONE);
                // If the SSID equals the phone's current network, the screen goes on with
                // chooseCurrentWifi(..., true). Otherwise the network is joined first with false,
                // unless a join is already running, in which case the tap does nothing. A null
                // current SSID never matches, so it takes the join path.
                if (ssid.equals(BLNetworkUtils.wifiSSID(DeviceSmartConfigWifiInfoActivity.this))) {
                    toFindDeviceAddPage(mPresenter.chooseCurrentWifi(ssid, pwd, true));
                } else if (!mPresenter.inConnectWiFi()) {
                    mPresenter.connectWifi(DeviceSmartConfigWifiInfoActivity.this, mPresenter.chooseCurrentWifi(ssid, pwd, false));
                }
            }
        });
    }

    private void toFindDeviceAddPage(BLWifiInfo wifiInfo) {
        Intent intent = new Intent(this, FindDeviceAddActivity.class);
        // Config type 0 selects smart config in FindDeviceAddActivity, and the chosen network
        // travels as INTENT_WIFI; this screen is not finished, so back returns here.
        intent.putExtra("INTENT_CONFIG_TYPE", 0);
        intent.putExtra("INTENT_WIFI", wifiInfo);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {
        // The dialog is created on the first call only and the same one is returned afterwards.
        if (mProgressDialog == null) {
            mProgressDialog = BLProgressDialog.createDialog(this);
        }
        return mProgressDialog;
    }

    @Override
    public void connectWiFiCompleted(BLWifiInfo wifiInfo) {
        // Once joined, the network is the current one, so it takes the same path as a direct Next,
        // with true.
        toFindDeviceAddPage(mPresenter.chooseCurrentWifi(wifiInfo.getSsid(), wifiInfo.getPassword(), true));
    }

    @Override
    public void connectWiFiFail(String ssid) {
        // Only informs the user; the fields keep their values, so Next can be tapped again.
        BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.product_wifi_info_connect_fail, ssid))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_i_know))
                .show();
    }

    @Override
    public void updateWifiList(List<BLWifiInfo> list) {
        // Both lists are rebuilt together, so a row index always resolves in mWifiList.
        mWifiList.clear();
        mWifiList.addAll(list);
        mWifiNames.clear();
        for (BLWifiInfo info : list) {
            mWifiNames.add(info.getSsid());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSSID(String ssid) {
        mInputSsid.setText(ssid);
    }

    @Override
    public void updatePwd(String password) {
        mInputPwd.setText(password);
    }
}
