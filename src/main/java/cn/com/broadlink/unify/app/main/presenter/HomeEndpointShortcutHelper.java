/*
 * Lazily created singleton that decides whether a product supports a shortcut and opens it. Three
 * tables drive this. mConfigMap maps a pid to a per-pid config file and is filled only by
 * supportShortcut. mPidPathMap and mCategoryPathMap come from a bundled JSON asset and map pids or
 * device categories to a path. openShortcut checks online state, then tries the tables in that
 * order, opening a bottom dialog for a pid match or routing by path for a category match.
 * deviceControl wraps a single SDK control call in a deferred observable.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.shortcut.ShortcutBottomDialog;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import app.common.route.util.RouteNavigator;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEndpointShortcutHelper {

    public            HashMap<String, String> mPidPathMap;
    public            HashMap<String, String> mCategoryPathMap;
    /**
     * Cache of pid to per-pid shortcut config file path; entries are added only after the file is
     * found to exist.
     */
    public            HashMap<String, String> mConfigMap;
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile HomeEndpointShortcutHelper   mInstance;

    public HomeEndpointShortcutHelper() {
        mPidPathMap = null;
        mCategoryPathMap = null;
        mConfigMap = new HashMap<>();
        // The asset tables are loaded during construction, so they are ready before the first
        // lookup.
        initData();
    }

    public static HomeEndpointShortcutHelper getInstance() {
        if (mInstance == null) {
            synchronized (HomeEndpointShortcutHelper.class) {
                if (mInstance == null) {
                    mInstance = new HomeEndpointShortcutHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Loads the asset once, gated on mPidPathMap being null. Both maps are created before reading,
     * so a missing or empty asset leaves them empty and nothing is retried. Each array entry maps
     * every pid in "pids" and every category in "categorys" to its "path"; a duplicate pid or
     * category keeps the last path read. On a parse error the entries added before the failure
     * remain.
     */
    private void initData() {
        if (mPidPathMap == null) {
            mPidPathMap = new HashMap<>();
            mCategoryPathMap = new HashMap<>();
            String text = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/shortcut_config.json");
            if (TextUtils.isEmpty(text)) {
                return;
            }
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject object = array.optJSONObject(i);
                    JSONArray array1 = object.optJSONArray("pids");
                    String path = object.optString("path");
                    for (int j = 0; j < array1.length(); j++) {
                        String pid = array1.optString(j);
                        mPidPathMap.put(pid,path);
                    }
                    JSONArray array2 = object.optJSONArray("categorys");
                    for (int j = 0; j < array2.length(); j++) {
                        String category = array2.optString(j);
                        mCategoryPathMap.put(category,path);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * fromCallable delays the SDK call until subscription and runs it on whatever scheduler the
     * subscriber picks, emitting its single result.
     */
    public Observable<BLStdControlResult> deviceControl(BLEndpointInfo endpointInfo, BLStdControlParam stdControlParam) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() throws Exception {
                return BLEndpointSDKHelper.dnaCtrl(endpointInfo, stdControlParam);
            }
        });

    }

    public void openShortcut(BLEndpointInfo deviceInfo, FragmentActivity context) {
        String pid = deviceInfo.getProductId();
        BLLogUtils.i("openShortcut", RouteNavigator.builder(" device name = ").append(deviceInfo.getFriendlyName()).append("device pid = ").append(pid).toString());
        int status = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(deviceInfo.getEndpointId());
        // 3: offline, 0: state not known yet
        if (status == 3) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_control_device_offline_copywriting));
            return ;
        } else if (status == 0) {
            return ;
        }
        // This matches only if supportShortcut has already found a per-pid config file for this
        // pid.
        if (mConfigMap.containsKey(pid)) {
            ShortcutBottomDialog.getInstance(mConfigMap.get(pid), deviceInfo)
                    .showDialog(context.getSupportFragmentManager());
            return;
        }
        // The constructor already created mPidPathMap, so this call returns without reloading.
        initData();
        if (mPidPathMap.containsKey(pid)) {
            ShortcutBottomDialog.getInstance(mPidPathMap.get(pid), deviceInfo)
                    .showDialog(context.getSupportFragmentManager());
        } else {
            BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
            if (profileInfo != null) {
                String category = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
                // If the category has no path, or the product has no profile, nothing opens and no
                // message is shown.
                if (mCategoryPathMap.containsKey(category)) {
                    ARouter.getInstance().build(mCategoryPathMap.get(category))
                            .withParcelable("INTENT_DEVICE", deviceInfo)
                            .navigation();
                }
            }
        }
    }

    /**
     * Checks the same sources in the same order as openShortcut, plus a per-pid file check. For
     * example, a pid with no cache entry but an existing config file is added to mConfigMap and
     * returns true, so later calls stop at the first check.
     */
    public boolean supportShortcut(String pid) {

        if (mConfigMap.containsKey(pid)) {
            return true;
        }
        String pidConfigFile = EndpointResPathProvider.shortcutConfigFilepath(pid);
        // The emptiness check skips the file lookup when no path can be built for the pid.
        if (!TextUtils.isEmpty(pidConfigFile) && RouteNavigator.exists(pidConfigFile)) {
            mConfigMap.put(pid, pidConfigFile);
            return true;
        }
        if (mPidPathMap.containsKey(pid)) {
            return true;
        }
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (profileInfo != null) {
            String category = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
            if (mCategoryPathMap.containsKey(category)) {
                return true;
            }
        }
        return false;
    }
}
