/*
 * Runs one-tap device control from the main device list, driven by a JSON config in assets that
 * maps product ids to an action. A lazily created singleton loads the config when it is
 * constructed. type(pid) reports the action type of the first entry listing that product.
 * shortcutControl finds the first fastControl entry for the endpoint's product and sends its
 * control parameters on an IO thread, reporting failures on the main thread. Entries are scanned
 * in file order, so when several list one product, type and shortcutControl may pick different
 * entries.
 */
package cn.com.broadlink.unify.app.main.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.data.MainDeviceListShortcutConfigInfo;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainDeviceListShortcut {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile MainDeviceListShortcut mInstance;

    /**
     * Parsed config entries. The list stays empty when the asset is missing, blank or fails to
     * parse.
     */
    public List<MainDeviceListShortcutConfigInfo> mConfigInfos = new ArrayList<>();

    /**
     * The only action type shortcutControl acts on.
     */
    public static final String TYPE_FAST_CONTROL = "fastControl";

    public static MainDeviceListShortcut getInstance() {
        if (mInstance == null) {
            synchronized (MainDeviceListShortcut.class) {
                if (mInstance == null) {
                    mInstance = new MainDeviceListShortcut();
                }
            }
        }
        return mInstance;
    }

    /**
     * The config is read in the constructor, so the first getInstance call reads the asset on the
     * calling thread.
     */
    public MainDeviceListShortcut() {
        initData();
    }

    private void initData() {
        // Loads only into an empty list. A read or parse exception is printed and leaves the list
        // as it was, and so does a null parse result.
        if (mConfigInfos.isEmpty()) {
            try {
                String content = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/device_list_shortcut_config.json");
                BLLogUtils.i("MainDeviceListShortcut init content:" + content);
                if (!TextUtils.isEmpty(content)) {
                    List<MainDeviceListShortcutConfigInfo> tempArray = JSON.parseArray(content,
                            MainDeviceListShortcutConfigInfo.class);
                    if (tempArray != null) {
                        mConfigInfos.clear();
                        mConfigInfos.addAll(tempArray);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("CheckResult")
    private void controlDeviceFunction(BLEndpointInfo endpointInfo, BLStdControlParam authPassword) {
        // Vibrates before the command is sent, as immediate feedback to the tap.
        BLVibratorUtils.instance().vibrator(BLAppUtils.getApp());
        BLLogUtils.i("MainDeviceListShortcut controlDeviceFunction:" + JSON.toJSONString(authPassword));
        // dnaCtrl runs inside map on the IO scheduler with the captured parameter. A null or
        // failed result shows the mapped error message, and a thrown exception shows the generic
        // 49001 toast.
        Observable.just(authPassword)
                        .map(new Function<BLStdControlParam, BLStdControlResult>() {
                            @Override
                            public BLStdControlResult apply(BLStdControlParam baseParam) throws Exception {
                                return BLEndpointSDKHelper.dnaCtrl(endpointInfo, authPassword);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BLStdControlResult>() {
                            @Override
                            public void accept(BLStdControlResult result) throws Exception {
                                if (result == null || !result.succeed()) {
                                    BLHttpErrCodeMsgUtils.errorMsgShow(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                            }
                        });
    }

    private void queryDeviceFunction(BLEndpointInfo endpointInfo, BLStdControlParam authPassword) {
        BLStdControlParam controlParam = new BLStdControlParam();
        BLLogUtils.i("MainDeviceListShortcut controlDeviceFunction:" + JSON.toJSONString(controlParam));
        Observable.just(authPassword)
                        .map(new Function<BLStdControlParam, BLStdControlResult>() {
                            @Override
                            public BLStdControlResult apply(BLStdControlParam baseParam) throws Exception {
                                return BLEndpointSDKHelper.dnaCtrl(endpointInfo, controlParam);
                            }
                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<BLStdControlResult>() {
                            @Override
                            public void accept(BLStdControlResult result) throws Exception {
                                if (result == null || !result.succeed()) {
                                    BLHttpErrCodeMsgUtils.errorMsgShow(result);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_49001));
                            }
                        });
    }

    /**
     * Example: with entries [{pids:[A], type:other}, {pids:[A], type:fastControl}], product A
     * skips the first and controls with the second. A null parameter from dataInfo still stops the
     * scan, so no command is sent.
     */
    public void shortcutControl(BLEndpointInfo endpointInfo) {
        for (MainDeviceListShortcutConfigInfo mConfigInfo : mConfigInfos) {
            if (mConfigInfo.getSupportPids().contains(endpointInfo.getProductId())) {
                if (TYPE_FAST_CONTROL.equals(mConfigInfo.getAction().getType())) {
                    BLStdControlParam controlParam = mConfigInfo.getAction().dataInfo(BLStdControlParam.class);
                    if (controlParam != null) {
                        controlDeviceFunction(endpointInfo, controlParam);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns the type of the first entry that lists the product, whatever that type is, or null
     * when no entry matches.
     */
    public String type(String pid) {

        for (MainDeviceListShortcutConfigInfo mConfigInfo : mConfigInfos) {
            if (mConfigInfo.getSupportPids().contains(pid)) {
                return mConfigInfo.getAction().getType();
            }
        }

        return null;
    }
}
