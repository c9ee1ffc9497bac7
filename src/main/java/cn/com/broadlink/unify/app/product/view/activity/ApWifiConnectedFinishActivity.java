/*
 * Shows the networks reported by ProductConfigApListPrestener in a RecyclerView while the screen
 * is in front. onCreate reads both SSIDs from the intent and attaches the presenter; onResume
 * starts its AP-scan and SSID-check timers, and onPause stops both. The presenter answers through
 * onConfigApListFound and checkWifiSSidResult, which post their work to the UI thread and share
 * mTVHint for the timeout and off-AP messages. A tapped row or the hidden-network link calls
 * toInputPage, which opens the SSID and password screen and leaves this one on the stack.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.ProductConfigApListPrestener;
import cn.com.broadlink.unify.app.product.view.IProductConfigApListMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.ProductNameListAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone is on the device's AP (INTENT_DEVICE_SSID). Lists the Wi-Fi networks the device sees,
 * the phone's own network (INTENT_WIFI_SSID) first; the one picked, or a hidden one, goes on to
 * the password entry. Warns while the phone is off the device's AP.
 */
public class ApWifiConnectedFinishActivity extends TitleActivity implements IProductConfigApListMvpView {

    @BLViewInject(id = R.id.tv_title, textKey = R.string.product_ap_connected_title)
    public TextView mTVTitle;
    @BLViewInject(id = R.id.tv_hint)
    public TextView mTVHint;
    @BLViewInject(id = R.id.pb_title)
    public ProgressBar mPBTitle;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVWifi;
    @BLViewInject(id = R.id.tv_add, textKey = R.string.product_ap_hidden_network)
    public TextView mTVHidden;

    public ProductConfigApListPrestener mPresenter;
    public String mHomeSsid;
    public String mDeviceSsid;
    /**
     * Scan results in the order shown; mNames holds their SSIDs at the same indexes, so a clicked
     * position indexes both lists.
     */
    public List<BLAPInfo> mApList = new ArrayList<>();
    public List<String> mNames = new ArrayList<>();
    public ProductNameListAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_wifi_connected_finish);
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setBackBlackVisible();
        mHomeSsid = getIntent().getStringExtra("INTENT_WIFI_SSID");
        mDeviceSsid = getIntent().getStringExtra("INTENT_DEVICE_SSID");

        // The adapter is given mNames itself, so the list is refilled in place and never replaced,
        // and notifyDataSetChanged is enough to redraw it.
        mAdapter = new ProductNameListAdapter(mNames);
        mRVWifi.setLayoutManager(new LinearLayoutManager(this));
        mRVWifi.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Negative positions are skipped; any other position indexes mApList because it
                // lines up with mNames.
                if (position >= 0) {
                    toInputPage(mApList.get(position).getSsid(), mApList.get(position).getType());
                }
            }
        });
        mTVHidden.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // The hidden network passes a null SSID and type 0 to the input page, since it is
                // not one of the listed entries.
                toInputPage(null, 0);
            }
        });

        // The presenter gets this activity both in its constructor and as the attached view;
        // detachView in onDestroy pairs with attachView here.
        mPresenter = new ProductConfigApListPrestener(this);
        mPresenter.attachView(this);
    }

    private void toInputPage(String ssid, int type) {
        Intent intent = new Intent(this, ApConfigInputConnectSSIDActivity.class);
        intent.putExtra("INTENT_WIFI_SSID", ssid);
        intent.putExtra("INTENT_TYPE", type);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both timers start on every resume and stop in onPause, so scanning and checking only run
        // while this screen is in front.
        mPresenter.startScanAPTimer();
        // Checks that the phone is still on the device's AP named by mDeviceSsid; the answer comes
        // back in checkWifiSSidResult.
        mPresenter.startCheckWifiSSidTimer(this, mDeviceSsid);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.stopScanAPTimer();
        mPresenter.destoryCheckWifiSSidTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void showProgressBar() {
        // Presenter callbacks may come from a timer thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPBTitle.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onConfigApListFound(final List<BLAPInfo> list, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPBTitle.setVisibility(View.GONE);
                // A null or empty result keeps the previous list on screen; only the timeout
                // status shows a hint, and other statuses leave the hint as it was.
                if (list == null || list.isEmpty()) {
                    if (status == ProductConfigApListPrestener.ERROR_TIMOOUT) {
                        mTVHint.setText(BLMultiResourceFactory.text(R.string.product_ap_list_timeout));
                        mTVHint.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // The list is rebuilt on every result. An entry whose SSID equals the phone's
                // network goes to index 0, so a scan of [A, Home, B] with mHomeSsid Home gives
                // [Home, A, B]. When mHomeSsid is null, nothing matches and the order is kept.
                mApList.clear();
                mNames.clear();
                for (BLAPInfo info : list) {
                    if (info.getSsid().equals(mHomeSsid)) {
                        mApList.add(0, info);
                    } else {
                        mApList.add(info);
                    }
                }
                // Names are copied after the reordering, so the adapter's indexes match mApList.
                for (BLAPInfo info : mApList) {
                    mNames.add(info.getSsid());
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void checkWifiSSidResult(final boolean right) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is replaced only when off the AP; a true result hides the hint, which
                // also hides a timeout hint shown by onConfigApListFound.
                if (!right) {
                    mTVHint.setText(BLMultiResourceFactory.text(R.string.product_ap_left_device_ap, mDeviceSsid));
                }
                mTVHint.setVisibility(right ? View.GONE : View.VISIBLE);
            }
        });
    }
}
