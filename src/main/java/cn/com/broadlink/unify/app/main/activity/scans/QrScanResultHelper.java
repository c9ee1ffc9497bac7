package cn.com.broadlink.unify.app.main.activity.scans;

import android.app.Activity;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.common.ActivityPathDevice;
import cn.com.broadlink.unify.app.family.activity.FamilyJoinInfoActivity;
import cn.com.broadlink.unify.app.main.activity.ProductInfoActivity;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * What the scan and the typed-code screens do with a resolved code: open the page of the family
 * to join, of the devices shared with me or of the product found, or tell why not.
 */
final class QrScanResultHelper {

    private QrScanResultHelper() {
    }

    /**
     * Opens the join page of a family found by its code; false when the answer is a failure
     * (told here unless it is the invalid code or membership the presenter has told already).
     */
    static boolean openFamily(Activity activity, String qrCode, BaseDataResult<BLFamilyInfo> result,
                              BLAlertDialog.OnBLDialogBtnListener onClose) {
        if (!result.isSuccess()) {
            if (result.getStatus() != -2010 && result.getStatus() != -2011) {
                showMessage(activity, BLHttpErrCodeMsgUtils.errorMsg(result), onClose);
            }
            return false;
        }
        Intent intent = new Intent(activity, FamilyJoinInfoActivity.class);
        intent.putExtra("INTENT_VALUE", qrCode);
        intent.putExtra("INTENT_FAMILY", result.dataInfo(BLFamilyInfo.class));
        activity.startActivity(intent);
        return true;
    }

    static void openShare(String qrCode, List<BLEndpointInfo> endpointList) {
        ARouter.getInstance().build(ActivityPathDevice.DeviceShareInfo.PATH)
                .withParcelableArrayList(ActivityPathDevice.DeviceShareInfo.Params.ENDPOINT_INFO_LIST,
                        endpointList == null ? new ArrayList<BLEndpointInfo>() : new ArrayList<>(endpointList))
                .withString(ActivityPathDevice.DeviceShareInfo.Params.QR_CODE, qrCode)
                .navigation();
    }

    static void openProduct(Activity activity, String pid, String did, String snCode) {
        Intent intent = new Intent(activity, ProductInfoActivity.class);
        intent.putExtra("INTENT_PID", pid);
        intent.putExtra("INTENT_DID", did);
        intent.putExtra("INTENT_SN_CODE", snCode);
        activity.startActivity(intent);
    }

    /** A network failure: its message, or the general one. */
    static void showNetworkError(String msg) {
        BLToastUtils.show(msg != null ? msg : BLMultiResourceFactory.text(R.string.common_general_network_failure));
    }

    static void showMessage(Activity activity, String msg, BLAlertDialog.OnBLDialogBtnListener onClose) {
        BLAlertDialog.Builder(activity)
                .setMessage(msg)
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_ok), onClose)
                .show();
    }
}
