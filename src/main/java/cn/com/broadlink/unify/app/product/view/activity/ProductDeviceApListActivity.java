/*
 * Lists device access points by SSID and lets the user join one through ProductDeviceApPresenter.
 * The presenter rescans on a timer and reports scans, scan errors and connection results through
 * IProductDeviceApMvpView. onResume registers the Wi-Fi receiver and starts the timed scan, and
 * onPause stops both, so scanning runs only while the screen is in front. The phone's Wi-Fi SSID
 * is captured in onCreate, before any AP is joined, and is handed on with the device SSID after a
 * successful connection.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductDeviceApPresenter;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Several device APs were found (INTENT_VALUE); the list is scanned again every few seconds. The
 * phone joins the AP picked and goes on like the AP scan screen.
 */
public class ProductDeviceApListActivity extends TitleActivity implements IProductDeviceApMvpView {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_congfig_wait_for_ap)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.pb_title)
    public ProgressBar mPBTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVAp;

    public ProductDeviceApPresenter mPresenter;
    /**
     * SSID the phone was on when this screen opened, read before any device AP is joined.
     */
    public String mWiFiSSID;
    /**
     * Index-aligned with mNames, so a tapped row's SSID is taken from the same position here.
     */
    public List<ScanResult> mApList = new ArrayList<>();
    public List<String> mNames = new ArrayList<>();
    public ProductNameListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_connected_finish);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        // The layout's add link is not used on this screen.
        findViewById(R.id.tv_add).setVisibility(View.GONE);
        mWiFiSSID = BLNetworkUtils.wifiSSID(this);

        mAdapter = new ProductNameListAdapter(mNames);
        mRVAp.setLayoutManager(new LinearLayoutManager(this));
        mRVAp.setAdapter(mAdapter);
        ArrayList<ScanResult> list = getIntent().getParcelableArrayListExtra("INTENT_VALUE");
        // Without INTENT_VALUE, the list starts empty and fills from the first scan result.
        if (list != null) {
            showApList(list);
        }
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (position >= 0) {
                    // Rescans stop before the connection attempt. onResume starts them again if
                    // the user comes back to this screen.
                    mPresenter.stopScanAPTimer();
                    mPresenter.connectAp(ProductDeviceApListActivity.this, mApList.get(position).SSID);
                }
            }
        });

        // Created here rather than injected. The click listener reads mPresenter only when a row
        // is clicked, which happens after this assignment.
        mPresenter = new ProductDeviceApPresenter(this);
        mPresenter.attachView(this);
        mPresenter.initWifiConnectReceiver();
    }

    private void showApList(List<ScanResult> list) {
        // The whole list is replaced on each call, and names are rebuilt in the same order as the
        // scan results.
        mApList.clear();
        mApList.addAll(list);
        mNames.clear();
        for (ScanResult scanResult : list) {
            mNames.add(scanResult.SSID);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.registerReceiver(this);
        mPresenter.scanAPListWithTime(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stopScanAPTimer();
        mPresenter.unregisterReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDeviceAPScanResult(final List<ScanResult> wifiList) {
        // Scan callbacks are posted to the UI thread before the list views are touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty scan keeps the previous list instead of clearing it.
                if (wifiList != null && !wifiList.isEmpty()) {
                    showApList(wifiList);
                }
            }
        });
    }

    @Override
    public void onStartScanWifiError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ProductDeviceApListActivity.this, ApConfigConnectDeviceApErrActivity.class));
            }
        });
    }

    @Override
    public void onDeviceAPConnectResult(String apSsid, boolean connected) {
        Intent intent;
        // A successful connection passes both SSIDs on, and a failure opens the not-found screen.
        // This screen is not finished in either case.
        if (connected) {
            intent = new Intent(this, ApWifiConnectedFinishActivity.class);
            intent.putExtra("INTENT_WIFI_SSID", mWiFiSSID);
            intent.putExtra("INTENT_DEVICE_SSID", apSsid);
        } else {
            intent = new Intent(this, ApConfigNotFoundDeviceApActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPBTitle.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPBTitle.setVisibility(View.GONE);
            }
        });
    }
}
