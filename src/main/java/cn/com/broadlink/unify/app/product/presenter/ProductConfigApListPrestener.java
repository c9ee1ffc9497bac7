/*
 * Polls a device AP list through ApConfigHelper on a background Timer and reports each batch to
 * the attached view. Separately, it checks once per second whether the phone's current Wi-Fi SSID
 * matches a given one. A scan run re-arms itself by building a new Timer and ScanHomeWifiListTask
 * 3 s after it finishes. This stops once the 20 s window from startScanAPTimer closes with nothing
 * found, when the run reports ERROR_TIMOOUT and releases itself. The scan fields are used by both
 * the caller thread and the timer thread, so they are replaced only while holding the presenter's
 * monitor.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.unify.app.product.view.IProductConfigApListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.ApConfigHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ProductConfigApListPrestener extends IBasePresenter<IProductConfigApListMvpView> {

    /**
     * Status passed, together with a null list, to onConfigApListFound when the scan window ends
     * and no AP has been collected.
     */
    public static int ERROR_TIMOOUT = -1001;
    public Timer                       mTimer;
    public ScanHomeWifiListTask        mScanHomeWifiTask;
    /**
     * Set by each startScanAPTimer call; isTimeOut measures the 20 s scan window from this value.
     */
    public Long                        mStartScanTime;
    /**
     * Collects the non-empty-SSID APs from every run; the timeout is reported only while this list
     * is still empty.
     */
    public List<BLAPInfo>              mScanWifiList = new ArrayList<>();
    public Timer                       mCheckSsidTimer;
    public CheckWifiSSidTimerTask      mCheckWifiSsidTimerTask;
    public ApConfigHelper              mApConfigHelper;

    public ProductConfigApListPrestener(Context context) {
        mApConfigHelper = new ApConfigHelper();

    }

    public synchronized void startScanAPTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mScanHomeWifiTask == null) {
            mScanHomeWifiTask = new ScanHomeWifiListTask();
        }
        // Resetting the start time here gives each call to start a fresh 20 s window.
        mStartScanTime = System.currentTimeMillis();
        mTimer.schedule(mScanHomeWifiTask, 0);
    }

    public synchronized void stopScanAPTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mScanHomeWifiTask != null) {
            mScanHomeWifiTask.cancel();
            mScanHomeWifiTask = null;
        }
    }

    public class ScanHomeWifiListTask extends TimerTask {
        @Override
        public void run() {
            if (getMvpView() != null) {
                getMvpView().showProgressBar();
            }

            BLGetAPListResult result = mApConfigHelper.apList();
            List<BLAPInfo> wiFilist = result.getList();
            // The list is filtered in place before the view sees it, so the view and mScanWifiList
            // receive the same entries.
            deleteEmptySsidWifi(wiFilist);
            if (getMvpView() != null) {
                getMvpView().onConfigApListFound(wiFilist, result.getStatus());
            }

            mScanWifiList.addAll(wiFilist);
            if (isTimeOut() && mScanWifiList.size() == 0) {
                if (getMvpView() != null) {
                    getMvpView().onConfigApListFound(null, ProductConfigApListPrestener.ERROR_TIMOOUT);
                }
                // The spent timer and task are released, so startScanAPTimer can start anew.
                synchronized (ProductConfigApListPrestener.this) {
                    if (mScanHomeWifiTask == this) {
                        stopScanAPTimer();
                    }
                }
                return;
            }

            // A TimerTask can be scheduled only once, so a fresh Timer and task are built to
            // re-arm the next run 3 s later, unless stopScanAPTimer ran while this one scanned.
            synchronized (ProductConfigApListPrestener.this) {
                if (mScanHomeWifiTask != this) {
                    return;
                }
                stopScanAPTimer();

                mTimer = new Timer();
                mScanHomeWifiTask = new ScanHomeWifiListTask();
                mTimer.schedule(mScanHomeWifiTask, 3 * 1000);
            }
        }

        /**
         * Worked example: at 18000 ms elapsed, 18000 + 3000 = 21000 > 20000, so this returns true.
         * The second test is true whenever more than 17 s have passed, so a run that could not fit
         * another 3 s wait inside the window counts as timed out.
         */
        private boolean isTimeOut() {
            long duration = System.currentTimeMillis() - mStartScanTime;
            return duration > 20 * 1000 || duration
                + 3 * 1000 > (20 * 1000);
        }
    }

    /**
     * Removes entries through the iterator, so the list passed in must support removal; a list
     * with no empty SSIDs is left unchanged.
     */
    private void deleteEmptySsidWifi(List<BLAPInfo> wiFilist) {
        Iterator<BLAPInfo> iterator = wiFilist.iterator();
        while (iterator.hasNext()) {
            BLAPInfo wifi = iterator.next();
            if (TextUtils.isEmpty(wifi.getSsid())) {
                iterator.remove();
            }
        }
    }

    /**
     * 判断当前连接的wifi名称是否与指定的名称一致
     *
     * @return 是否一致
     */
    private boolean isSSidRight(String apWifsiSsid, Context context) {
        // The argument must not be null; it is compared exactly, including case, against the SSID
        // that BLNetworkUtils reports.
        return apWifsiSsid.equals(BLNetworkUtils.wifiSSID(context));
    }

    /**
     * A task is built and scheduled only when none exists, so calling again while a check is
     * running keeps the first SSID and context. The check runs at once and then every 1000 ms.
     */
    public void startCheckWifiSSidTimer(Context context, String ssid) {
        ssid = dealSSid(ssid);
        if (mCheckSsidTimer == null) {
            mCheckSsidTimer = new Timer();
        }
        if (mCheckWifiSsidTimerTask == null) {
            mCheckWifiSsidTimerTask = new CheckWifiSSidTimerTask(ssid, context);
            mCheckSsidTimer.schedule(mCheckWifiSsidTimerTask, 0, 1000);
        }
    }

    public class CheckWifiSSidTimerTask extends TimerTask {

        public String  apWifiSsid;
        public Context context;

        public CheckWifiSSidTimerTask(String apWifiSsid, Context context) {
            this.apWifiSsid = apWifiSsid;
            this.context = context;
        }

        @Override
        public void run() {
            if (isViewAttached()) {
                getMvpView().checkWifiSSidResult(isSSidRight(apWifiSsid, context));
            }
        }
    }

    /**
     * Nulls both fields so the next startCheckWifiSSidTimer builds a new timer and task, since a
     * cancelled Timer cannot accept new tasks.
     */
    public void destoryCheckWifiSSidTimer() {
        if (mCheckSsidTimer != null) {
            mCheckSsidTimer.cancel();
            mCheckSsidTimer = null;
        }

        if (mCheckWifiSsidTimerTask != null) {
            mCheckWifiSsidTimerTask.cancel();
            mCheckWifiSsidTimerTask = null;
        }
    }

    /**
     * Strips one pair of surrounding double quotes; for example "Home" (6 chars) becomes Home via
     * substring(1, 5). Empty, null or unquoted input is returned as is.
     */
    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid) && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

}
