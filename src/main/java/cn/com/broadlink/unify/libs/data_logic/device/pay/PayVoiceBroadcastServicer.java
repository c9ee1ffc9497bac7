package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment voice broadcast: devices of the "payvoice" category read out payments the phone is
 * notified of. Reading the notifications needs the app's accessibility service to be enabled.
 */
public class PayVoiceBroadcastServicer {

    public static final String CATEGORY_PAY_VOICE = "payvoice";

    private static volatile PayVoiceBroadcastServicer sInstance;

    /** The devices payments are read out on, set by init. */
    private final List<BLEndpointInfo> mBroadcastDevices = new ArrayList<>();

    public static PayVoiceBroadcastServicer getInstance() {
        if (sInstance == null) {
            synchronized (PayVoiceBroadcastServicer.class) {
                if (sInstance == null) {
                    sInstance = new PayVoiceBroadcastServicer();
                }
            }
        }
        return sInstance;
    }

    /** The payment voice devices of the current family. */
    public List<BLEndpointInfo> getPayEnableList(Context context) {
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo info : new DBEndpointHelper(AppDBHelper.class).endpointList(BLFamilyCacheHelper.curtFamilyID(), null, null)) {
            BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(info.getProductId());
            if (profileInfo != null && CATEGORY_PAY_VOICE.equals(EndpointProfileTools.getDevCategory(profileInfo.getSrvs()))) {
                list.add(info);
            }
        }
        return list;
    }

    /** Whether one of this app's accessibility services is enabled in the system settings. */
    public boolean isAccessibilityEnabled(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return !TextUtils.isEmpty(services) && services.contains(context.getPackageName() + "/");
    }

    /** Starts broadcasting on the family's payment voice devices. */
    public void init(Context activity) {
        synchronized (mBroadcastDevices) {
            mBroadcastDevices.clear();
            mBroadcastDevices.addAll(getPayEnableList(activity));
        }
    }

    /** Opens the system's accessibility settings, where the service is switched on. */
    public void toSetAccessibilityPermission(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}
