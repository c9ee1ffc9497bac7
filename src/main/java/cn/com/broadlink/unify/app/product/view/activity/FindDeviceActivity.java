/*
 * Waits up to SEARCH_TIME for discovered devices, then moves on exactly once. onResume registers a
 * probe listener, switches the discovery service to PERIOD and posts the timeout; onPause undoes
 * all three and switches discovery to SLEEP. Whichever comes first, a non-empty probe result, the
 * timeout or the skip link, calls toNextPage, which finishes this activity.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import app.support.injection.helper.ActivityHelper;

import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import java.util.ArrayList;

/**
 * Looks for devices nearby for a while. Devices found open the list of found devices (probe
 * mode); none found, or skipping, opens the set-up guide.
 */
public class FindDeviceActivity extends TitleActivity {

    /** How long to look before going on to the guide, in ms. */
    public static final long SEARCH_TIME = 10 * 1000;

    @BLViewInject(id = R.id.tv_loading, textKey = R.string.product_find_device_searching)
    public TextView mTVLoading;
    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_roomset_none_my_devices)
    public TextView mTVSkip;

    /**
     * A Handler created with no arguments binds to the thread that constructs the activity, the
     * main thread, so the timeout runs on the UI thread.
     */
    public Handler mHandler = new Handler();

    public Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The timeout passes an empty list, which selects the guide page.
            toNextPage(new ArrayList<Parcelable>());
        }
    };

    public ProbeDeviceContainer.ProbeDeviceListener mProbeDeviceListener = new ProbeDeviceContainer.ProbeDeviceListener() {
        @Override
        public void onProbed() {
            // The list is read again on each probe event; an empty list is ignored and the wait
            // goes on.
            ArrayList<Parcelable> list = ProbeDeviceContainer.getInstance().deviceList(false);
            if (!list.isEmpty()) {
                toNextPage(list);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.inject(this);
        setContentView(R.layout.activity_find_device);
        setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device));
        setBackBlackVisible();

        mTVSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                toNextPage(new ArrayList<Parcelable>());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ProbeDeviceContainer.getInstance().registerProbeDeviceListener(mProbeDeviceListener);
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
        // The timeout restarts from the full SEARCH_TIME on each resume, since onPause removed the
        // pending one; leaving after 7 s and coming back waits another 10 s.
        mHandler.postDelayed(mTimeoutRunnable, SEARCH_TIME);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the callback and the listener keeps toNextPage from firing while the screen is
        // paused.
        mHandler.removeCallbacks(mTimeoutRunnable);
        ProbeDeviceContainer.getInstance().unregisterProbeDeviceListener(mProbeDeviceListener);
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    /** Once only: the found devices, or the guide when there are none. */
    private void toNextPage(ArrayList<Parcelable> devices) {
        // finish() below makes any later call return here, so a probe event and the timeout
        // arriving together start only one page.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        if (devices.isEmpty()) {
            intent = new Intent(this, AddDeviceGuide1Activity.class);
        } else {
            // The found devices go as INTENT_ARRAY, together with type 2, to the list page.
            intent = new Intent(this, FindDeviceListActivity.class);
            intent.putParcelableArrayListExtra("INTENT_ARRAY", devices);
            intent.putExtra("type", 2);
        }
        startActivity(intent);
        finish();
    }
}
