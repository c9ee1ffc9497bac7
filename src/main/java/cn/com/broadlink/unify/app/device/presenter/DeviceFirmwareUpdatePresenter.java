/*
 * Presenter for a device's firmware screen. It checks the device's current version against
 * versions offered by the cloud, then upgrades the device either to a chosen version or from a
 * URL, reporting to the view. Version reads and upgrades run on the io scheduler and report on the
 * main thread. Shared fields carry state between calls: mCurDeveVersionResult is filled by a check
 * and later read by the URL upgrade and fwNeedUpdate, and mFwNewVersion holds the target version.
 * While an upgrade runs, a one-second Timer turns elapsed time into a progress percentage. The
 * helper's exitUpdate stops an upgrade on timeout, on exitActivity and on each attachView.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.app.device.view.IDeviceFirmvareView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointFwVersionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class DeviceFirmwareUpdatePresenter extends IBasePresenter<IDeviceFirmvareView> {

    /**
     * Target version. A check sets it when the cloud's maximum version is numerically higher, and
     * updateDeviceFwVersion sets it to the version it is given.
     */
    public BLFwVersionInfo              mFwNewVersion;

    public Timer                        mTimer;

    /**
     * Elapsed upgrade time in milliseconds, advanced by the timer.
     */
    public int                          mUpdateTime     = 0;

    /**
     * Percentage reported to the view, clamped at 100 when the timeout is reached.
     */
    public int                          mUpdateProgress = 1;

    /**
     * True from the subscribe of an upgrade until its completion or error.
     */
    public boolean                      mInFwUpdating   = false;

    /**
     * Each poll in a check overwrites this field, including failed polls; a successful upgrade
     * replaces it.
     */
    public BLFirmwareVersionResult      mCurDeveVersionResult;

    public BLEndpointFwVersionHelper    mBlEndpointFwVersionHelper;

    /**
     * Upgrade duration in milliseconds that progress is measured against; the helper's upgrade
     * calls pass the same 200000.
     */
    public static final int UPDATE_TIME_OUT=200000;

    public DeviceFirmwareUpdatePresenter() {

        mBlEndpointFwVersionHelper = new BLEndpointFwVersionHelper();
    }

    /**
     * Polls the device version up to 50 times, one second apart. On the first success it asks the
     * cloud for the versions available for that version and device type. If every poll fails, the
     * callable returns null, which RxJava 2 turns into an error, so onError runs.
     */
    private Observable<ArrayList<BLFwVersionInfo>> fwCloudNewVersion(final BLEndpointInfo endpointInfo) {

        return Observable.fromCallable(new Callable<ArrayList<BLFwVersionInfo>>() {

            @Override
            public ArrayList<BLFwVersionInfo> call() throws InterruptedException {

                // 首先获取设备当前最新版本号
                for (int i = 0; i < 50; i++) {
                    mCurDeveVersionResult = mBlEndpointFwVersionHelper.queryFwVersion(endpointInfo);
                    if (mCurDeveVersionResult != null && mCurDeveVersionResult.succeed()) {
                        return mBlEndpointFwVersionHelper.queryCloudFwVersion(mCurDeveVersionResult.getVersion(),
                                endpointInfo.getType());
                    } else {
                        Thread.sleep(1000);
                    }
                }
                return null;
            }
        });
    }

    private void startUpdateTimer() {

        // The old timer is cancelled first, so the null check always passes and only one timer
        // runs. Ticks start at once and repeat every second on the Timer's own thread.
        stopUpdateTimer();
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    mUpdateTime += 1000;
                    // After 50 ticks mUpdateTime is 50000, so progress is 50000 / 200000 * 100 =
                    // 25; at 200 ticks it reaches 100.
                    mUpdateProgress = (int) (mUpdateTime / (float) UPDATE_TIME_OUT * 100f);
                    if (isViewAttached()) {
                        // At 100 the helper's upgrade is stopped and the value is clamped. The
                        // timer keeps ticking and reporting 100 until stopUpdateTimer runs.
                        if (mUpdateProgress >= 100) {
                            mBlEndpointFwVersionHelper.exitUpdate();
                            mUpdateProgress = 100;
                        }
                        getMvpView().onStartUpdateFwProgress(mUpdateProgress);
                    }
                }
            }, 0, 1000);
        }
    }

    private void stopUpdateTimer() {

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private Observable<BLFirmwareVersionResult> updateFwVersionByUrl(final BLEndpointInfo endpointInfo, final String url) {

        return Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {

            @Override
            public BLFirmwareVersionResult call() {

                // Needs mCurDeveVersionResult from an earlier check, because its version is passed
                // to the helper.
                return mBlEndpointFwVersionHelper.updateFwVersionByUrl(endpointInfo, url,
                        mCurDeveVersionResult.getVersion(), 200000);
            }
        });
    }

    private Observable<BLFirmwareVersionResult> updateFwVwesion(
            final BLEndpointInfo endpointInfo, final BLFwVersionInfo fwVersionInfo) {

        return Observable.fromCallable(new Callable<BLFirmwareVersionResult>() {

            @Override
            public BLFirmwareVersionResult call() {

                return mBlEndpointFwVersionHelper.updateFwVersion(endpointInfo, fwVersionInfo, 200000);
            }
        });
    }

    /** 检测设备最新固件版本 */
    public void checkDeviceFwVersion(final BLEndpointInfo endpointInfo) {

        // State 3 is handled as offline, and no version read is attempted.
        if (3 == BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId())) {
            getMvpView().onDeviceOffline();
            return;
        }
        fwCloudNewVersion(endpointInfo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArrayList<BLFwVersionInfo>>() {

            @Override
            public void onSubscribe(Disposable d) {

                if (isViewAttached()) {
                    getMvpView().onStartCheckFwVersion();
                }
            }

            @Override
            public void onNext(ArrayList<BLFwVersionInfo> fwVersionInfos) {

                if (isViewAttached()) {
                    mFwNewVersion = null;
                    if (!fwVersionInfos.isEmpty()) {
                        BLFwVersionInfo maxNewFwVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(fwVersionInfos);
                        if (!maxNewFwVersion.getVersion().equals(mCurDeveVersionResult.getVersion())) {
                            // Versions are compared as integers. If the cloud's maximum is "52"
                            // and the device reports "48", the target is set; if both are "48",
                            // the equals check above skips the comparison.
                            if (Integer.parseInt(maxNewFwVersion.getVersion()) > Integer.parseInt(
                                    mCurDeveVersionResult.getVersion())) {
                                mFwNewVersion = mBlEndpointFwVersionHelper.isCloudMaxNewFwVersion(fwVersionInfos);
                            }
                        }
                    }
                    // mFwNewVersion is cleared first, so a target from an earlier check or
                    // update does not stay. A first argument of true means no newer version is known.
                    getMvpView().onCheckFwVersionResult(mFwNewVersion == null, mCurDeveVersionResult, mFwNewVersion,
                            fwVersionInfos);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every read of the device's version failed: the device does not answer.
                if (isViewAttached()) {
                    getMvpView().onDeviceOffline();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stops the helper's upgrade and the progress timer.
     */
    public void exitActivity() {

        mBlEndpointFwVersionHelper.exitUpdate();
        stopUpdateTimer();
    }

    public boolean fwNeedUpdate() {

        boolean needUpdate = false;
        // Returns true when a target exists and either no successful device version is held, which
        // skips the parse, or the helper's isUpdateNewFwVersion returns false for the target and
        // current versions as integers.
        if (mFwNewVersion != null
                && (!(mCurDeveVersionResult != null && mCurDeveVersionResult.succeed())
                || !mBlEndpointFwVersionHelper.isUpdateNewFwVersion(Integer.parseInt(mFwNewVersion.getVersion()),
                        Integer.parseInt(mCurDeveVersionResult.getVersion())))) {
            needUpdate = true;
        }

        if (mFwNewVersion != null && needUpdate) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isUpdating() {

        return mInFwUpdating;
    }

    /** 升级到已检测到的新固件版本 */
    public void updateDeviceFwVersion(BLEndpointInfo endpointInfo) {

        // Uses the target from the last check, which is null if that check found no newer version.
        updateDeviceFwVersion(endpointInfo, mFwNewVersion);
    }

    /**
     * Same flow as the version-based upgrade, except that this one also resets progress to 0 on
     * subscribe and reports the device's new version on success.
     */
    public void updateDeviceFwVersionByUrl(BLEndpointInfo endpointInfo, String url) {

        if (3 == BLLet.Controller.queryDeviceState(endpointInfo.getEndpointId())) {
            getMvpView().onDeviceOffline();
            return;
        }
        updateFwVersionByUrl(endpointInfo, url).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLFirmwareVersionResult>() {

            @Override
            public void onSubscribe(Disposable d) {

                mInFwUpdating = true;
                mUpdateProgress = 0;
                mUpdateTime = 0;
                if (isViewAttached()) {
                    getMvpView().onStartUpdateFw();
                    startUpdateTimer();
                }
            }

            @Override
            public void onNext(BLFirmwareVersionResult firmwareVersionResult) {

                if (isViewAttached()) {

                    // 返给activity新的固件版本
                    BLFwVersionInfo info = new BLFwVersionInfo();
                    // On success the reply becomes the current version and its version goes to the
                    // view; on failure the view gets an info with no version set.
                    if (firmwareVersionResult != null && firmwareVersionResult.succeed()) {
                        mCurDeveVersionResult = firmwareVersionResult;
                        info.setVersion(firmwareVersionResult.getVersion());
                    }
                    getMvpView().oUpdateFwResult(firmwareVersionResult != null && firmwareVersionResult.succeed(),
                            info);
                }
            }

            @Override
            public void onError(Throwable e) {

                // The completion steps run first: they clear the updating flag, report the last
                // progress and stop the timer. Only then is failure reported, with the stored
                // target.
                onComplete();
                if (isViewAttached()) {
                    getMvpView().oUpdateFwResult(false, mFwNewVersion);
                }
            }

            @Override
            public void onComplete() {

                mInFwUpdating = false;
                if (isViewAttached()) {
                    getMvpView().onStartUpdateFwProgress(mUpdateProgress);
                }
                stopUpdateTimer();
            }
        });
    }

    @Override
    public void attachView(IDeviceFirmvareView mvpView) {

        super.attachView(mvpView);

        // Any upgrade the helper still has running is stopped whenever a view attaches.
        mBlEndpointFwVersionHelper.exitUpdate();
    }

    public void updateDeviceFwVersion(BLEndpointInfo endpointInfo, BLFwVersionInfo fwVersionInfo) {

        if (3 == BLLet
                .Controller.queryDeviceState(endpointInfo.getEndpointId())) {
            getMvpView().onDeviceOffline();
            return;
        }
        // Stored so that onNext and onError can report this target to the view.
        mFwNewVersion = fwVersionInfo;
        updateFwVwesion(endpointInfo, fwVersionInfo).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<BLFirmwareVersionResult>() {

            @Override
            public void onSubscribe(Disposable d) {

                mInFwUpdating = true;
                // mUpdateProgress is not reset here. The first timer tick, which runs at once,
                // recomputes it from the reset time.
                mUpdateTime = 0;
                if (isViewAttached()) {
                    getMvpView().onStartUpdateFw();
                    startUpdateTimer();
                }
            }

            @Override
            public void onNext(BLFirmwareVersionResult firmwareVersionResult) {

                if (isViewAttached()) {
                    // The view is told before mCurDeveVersionResult changes, so it receives the
                    // stored target rather than the device's reply.
                    getMvpView().oUpdateFwResult(firmwareVersionResult != null && firmwareVersionResult.succeed(),
                            mFwNewVersion);
                    if (firmwareVersionResult != null && firmwareVersionResult.succeed()) {
                        mCurDeveVersionResult = firmwareVersionResult;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                onComplete();
                if (isViewAttached()) {
                    getMvpView().oUpdateFwResult(false, mFwNewVersion);
                }
            }

            @Override
            public void onComplete() {

                // This also runs from onError; the last progress is reported before the timer is
                // stopped.
                mInFwUpdating = false;
                if (isViewAttached()) {
                    getMvpView().onStartUpdateFwProgress(mUpdateProgress);
                }
                stopUpdateTimer();
            }
        });
    }
}
