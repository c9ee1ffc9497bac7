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
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Payment voice broadcast: devices of the "payvoice" category read out payments the phone is
 * notified of. Reading the notifications needs the app's accessibility service to be enabled.
 */
public class PayVoiceBroadcastServicer {

    public static final String CATEGORY_PAY_VOICE = "payvoice";

    /** A payment amount as notifications write it: digits, maybe in thousands with commas, a point and two decimals. */
    private static final Pattern AMOUNT = Pattern.compile("\\d{1,3}(,\\d{3})+\\.\\d{2}(?!\\d)|\\d+\\.\\d{2}(?!\\d)");

    /** The words that tell a notification is about a payment. */
    private static final Pattern PAYMENT = Pattern.compile("(?i)\\b(pay|paid|payments?)\\b");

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

    /**
     * Sends the payment amount the notification text names to each device init collected, on an io
     * thread, in the interface the device's product profile lists for its unit. A text that is not
     * about a payment or names no amount sends nothing.
     */
    public void broadcast(CharSequence notificationText) {
        Matcher matcher = AMOUNT.matcher(notificationText);
        if (!PAYMENT.matcher(notificationText).find() || !matcher.find()) {
            return;
        }
        final String amount = matcher.group().replace(",", "");
        final List<BLEndpointInfo> devices;
        synchronized (mBroadcastDevices) {
            devices = new ArrayList<>(mBroadcastDevices);
        }
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                for (BLEndpointInfo info : devices) {
                    BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(info.getProductId());
                    if (profileInfo != null && profileInfo.getSuids() != null && !profileInfo.getSuids().isEmpty()
                            && !profileInfo.getSuids().get(0).getIntfsList().isEmpty()) {
                        String param = profileInfo.getSuids().get(0).getIntfsList().get(0);
                        BLEndpointSDKHelper.dnaCtrl(info, EndpointControlDataUtils.setDevStatus(param, amount));
                    }
                }
            }
        });
    }
}
