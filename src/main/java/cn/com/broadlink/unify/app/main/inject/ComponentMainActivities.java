/*
 * Declares one abstract accessor for each of fourteen activity types, each simply returning that
 * activity, with no body, field or annotation in this class. Each accessor name matches the suffix
 * of a module class in this package, such as qrInputActivity and
 * ComponentMainActivities_QrInputActivity. That module binds the injector factory for the type the
 * accessor returns.
 */
package cn.com.broadlink.unify.app.main.inject;

import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;
import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;
import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;
import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;
import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;
import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.activity.LoadingActivity;
import cn.com.broadlink.unify.app.main.activity.NightModeActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceBindActivity;
import cn.com.broadlink.unify.app.main.activity.ThirdPartyVoiceServiceActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;
import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

/**
 * The shown modules pair one-to-one with these accessors, so adding or renaming an accessor should
 * be matched by a module with the same suffix to keep that pairing.
 */
public abstract class ComponentMainActivities {

    public abstract HomepageActivity homepageActivity();

    public abstract GateWayListActivity gateWayListActivity();

    public abstract ProductInfoActivity productInfoActivity();

    public abstract CommonSetActivity commonSetActivity();

    public abstract LoadingActivity loadingActivity();

    public abstract DataDownloadActivity dataDownloadActivity();

    /**
     * Returns CommonQrInputActivity, yet the matching module suffix follows this method name, not
     * the returned class.
     */
    public abstract CommonQrInputActivity qrInputActivity();

    /**
     * The same naming rule applies here: the module is
     * ComponentMainActivities_ScanAppActivateQRCodeActivity, while the returned type is
     * AppActivateScanQRCodeActivity.
     */
    public abstract AppActivateScanQRCodeActivity scanAppActivateQRCodeActivity();

    public abstract AppActivateQRCodeInputActivity appActivateQRCodeInputActivity();

    public abstract HomeFamilyDeviceEditActivity homeFamilyDeviceEditActivity();

    public abstract CommonQrCodeScanActivity commonQrCodeScanActivity();

    public abstract ThirdPartyVoiceServiceActivity thirdPartyVoiceServiceActivity();

    public abstract ThirdPartyVoiceBindActivity thirdPartyVoiceBindActivity();

    public abstract NightModeActivity nightModeActivity();
}
